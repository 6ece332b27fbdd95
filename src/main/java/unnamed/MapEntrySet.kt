/*
 * Views an ImmutableMap's entries as a set; size and iteration come from the map, and membership
 * comes from key lookup.
 */
package unnamed

class MapEntrySet<K : Any, out V : Any>(private val map: ImmutableMap<K, V>) :
    ImmutableSetBase<Map.Entry<K, V>>(), ElementSet<Map.Entry<K, V>> {
    private fun containsEntry(element: Map.Entry<K, V>): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        }
        val key = element.key
        val value: @UnsafeVariance V? = map.get(key)
        // A null lookup means either an absent key or a null value, so containsKey tells them
        // apart.
        return if (value != null) value == element.value else element.value == null && map.containsKey(
            key
        )
    }

    override operator fun contains(element: Map.Entry<K, V>): Boolean = containsEntry(element)

    override val size: Int
        get() = map.size

    override operator fun iterator(): Iterator<Map.Entry<K, V>> =
        MapEntryIterator(map.entryIterator())
}
