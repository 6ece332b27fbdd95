/*
 * Iterates a persistent vector whose leading elements sit in a trie and whose last elements sit in
 * a separate tail array. A nested trie iterator walks the trie part, and both share one index
 * cursor. Once the trie iterator is exhausted, index minus its offset() picks the tail slot.
 */
package unnamed

internal class PersistentVectorIterator<out T>(
    root: Array<Any?>,
    private val tail: Array<out T>,
    index: Int,
    size: Int,
    trieHeight: Int
) : AbstractListIterator<T>(index, size) {

    private val trieIterator: PersistentVectorIterator2<T>

    init {
        // Clamping the start index to the trie size keeps the trie iterator from starting past its
        // own end.
        val rootSize = tailStart(size)
        trieIterator = PersistentVectorIterator2(
            root,
            index.coerceAtMost(rootSize),
            rootSize,
            trieHeight
        )
    }

    override fun next(): T {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            index++
            trieIterator.next()
        } else {
            tail[index++ - trieIterator.offset()]
        }
    }

    override fun previous(): T {
        checkHasPrevious()
        // Positions past the trie offset are read from the tail before stepping back into the
        // trie.
        return if (index > trieIterator.offset()) {
            tail[--index - trieIterator.offset()]
        } else {
            index--
            trieIterator.previous()
        }
    }
}
