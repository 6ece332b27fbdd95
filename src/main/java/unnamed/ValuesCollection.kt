/*
 * View over a map builder's values: size, clear, contains and iteration all go straight to the
 * builder, while add always throws UnsupportedOperationException.
 */
package unnamed

internal class ValuesCollection<K, V>(
    val builder: MapBuilder<K, V>,
) : AbstractMutableCollection<V>(), MutableCollection<V> {
    override val size: Int get() = builder.size

    override fun clear() {
        builder.clear()
    }

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun iterator(): MutableIterator<V> {
        return MapBuilderValuesIterator(builder)
    }

    override fun contains(element: V) = builder.containsValue(element)
}
