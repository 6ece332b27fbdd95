/*
 * A typed lookup keyed by CachedProperty, with a shared Empty instance from getDefaultInstance.
 */
package unnamed

interface ValueLookup {
    operator fun <T> get(key: CachedProperty<T>): T

    companion object {
        val Empty = getDefaultInstance()
    }
}
