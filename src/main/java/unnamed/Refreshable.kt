/*
 * Anything that can be told to refresh itself through one call.
 */
package unnamed

interface Refreshable {

    fun refresh()
}
