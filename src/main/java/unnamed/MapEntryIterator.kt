/*
 * Exposes a MapIterator over a MapBuilder as a MutableIterator of mutable entries, passing every
 * call, including put, straight to it.
 */
package unnamed

internal class MapEntryIterator<K, V>(
  builder: MapBuilder<K, V>
) : MutableIterator<MutableMap.MutableEntry<K, V>> {
  private val mapIterator = MapIterator<K, V, MutableMap.MutableEntry<K, V>>(builder, Array(8) { MapEntryNodeImpl(this) })

  override fun hasNext(): Boolean = mapIterator.hasNext()

  override fun next(): MutableMap.MutableEntry<K, V> = mapIterator.next()

  override fun remove() = mapIterator.remove()

  fun put(key: K, newValue: V) = mapIterator.put(key, newValue)
}
