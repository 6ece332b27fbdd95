package unnamed

// Read-only view over the values of [map].
private class MapValuesView<K, V>(val map: BackingMap<K, V>) : AbstractElementCollection<V>(), ElementCollection<V> {
    /**
     * contains and size delegate to the backing map; nothing is copied into the view.
     */
    override fun contains(element: V): Boolean = map.containsValue(element)
    override val size: Int get() = map.size

    override fun iterator(): Iterator<V> = ValueIterator(map.node)
}
