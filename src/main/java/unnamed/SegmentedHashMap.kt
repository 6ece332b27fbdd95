/*
 * Builder-backed map whose base receives an array of eight NodeKeyIterator instances.
 */
package unnamed

public class SegmentedHashMap<K, V>(builder: SegmentedHashMapBuilder<K, V>) :
  SegmentedHashMapBase<K, V, K>(builder, Array(8) { NodeKeyIterator() })
