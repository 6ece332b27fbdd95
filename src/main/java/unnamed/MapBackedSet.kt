/*
 * Base for a MutableSet view over a StateMap, where clear, emptiness and size all go straight to
 * the map.
 */
package unnamed

internal abstract class MapBackedSet<K : Any, V : Any, E>(protected val map: StateMap<K, V>) : MutableSet<E> {
    override fun clear() {
        map.clear()
    }

    override fun isEmpty() = map.isEmpty()
    override val size get() = map.size
}
