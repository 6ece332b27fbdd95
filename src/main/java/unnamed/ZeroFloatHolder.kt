/*
 * Holds one shared SpringSpec<Float> built with its default parameters.
 */
package unnamed

internal object ZeroFloatHolder {
    val zeroFloat = SpringSpec<Float>()
}
