/*
 * Forwards an Int weight to LimitStateValues.fontWeightOf and returns its LimitState.
 */
package unnamed

internal fun fontWeightOf(weight: Int): LimitState {
    return LimitStateValues.fontWeightOf(weight)
}
