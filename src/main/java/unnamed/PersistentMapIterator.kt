/*
 * Iterates a StateMap's keys: next reads the current entry's key, then advances the shared
 * iterator state.
 */
package unnamed

internal class PersistentMapIterator<K, V>(
    map: StateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) : StateMapIterator<K, V>(map, iterator), Iterator<K> {
    override fun next(): K {
        val nextItem = currentEntry()
        // With no current entry there is no key to return, so next throws.
        if (nextItem == null) {
            throw IllegalStateException()
        }
        advance()
        return nextItem.key
    }
}
