/*
 * Steps two buffer entries per call and returns the entry just before the new index.
 */
package unnamed

internal class ValueIterator<K, V> : BufferIterator<K, V, V>() {
  override fun next(): V {
    DebugAssertions.assertTrue(hasNext())
    index += 2
    @Suppress("UNCHECKED_CAST")
    return buffer[index - 1] as V
  }
}
