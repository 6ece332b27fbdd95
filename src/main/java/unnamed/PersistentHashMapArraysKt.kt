/*
 * Copy-on-write helpers for a node buffer holding key/value pairs in adjacent slots, followed by
 * child nodes. Each returns a new array and leaves the source unchanged; the top-level functions
 * forward to the extension versions.
 */
package unnamed

internal fun insertEntry(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> =
    array.insertEntryAt(index, key, value)

internal fun removeEntry(array: Array<Any?>, index: Int): Array<Any?> =
    array.removeEntryAt(index)

internal fun removeNode(array: Array<Any?>, index: Int): Array<Any?> =
    array.removeNodeAt(index)

internal fun replaceEntryWithNode(array: Array<Any?>, keyIndex: Int, nodeIndex: Int, newNode: PersistentHashMapNode<*, *>): Array<Any?> =
    array.replaceEntryWithNodeAt(keyIndex, nodeIndex, newNode)

internal fun replaceNodeWithEntry(array: Array<Any?>, nodeIndex: Int, keyIndex: Int, key: Any?, value: Any?): Array<Any?> =
    array.replaceNodeWithEntryAt(nodeIndex, keyIndex, key, value)

/**
 * Takes five bits: index 100, shift 5 gives 100 shr 5 = 3, and 3 and 31 = 3.
 */
internal fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x01f

/**
 * Grows by two: [a,b,N] with keyIndex 0 becomes [k,v,a,b,N].
 */
internal fun <K, V> Array<Any?>.insertEntryAt(keyIndex: Int, key: K, value: V): Array<Any?> =
    Array<Any?>(size + 2) { index ->
        when {
            index < keyIndex       -> this[index]
            index == keyIndex      -> key
            index == keyIndex + 1  -> value
            index > keyIndex + 1   -> this[index - 2]
            else                   -> error("")
        }
    }

internal fun Array<Any?>.removeEntryAt(keyIndex: Int): Array<Any?> =
    Array<Any?>(size - 2) { index ->
        if (index < keyIndex) this[index] else this[index + 2]
    }

internal fun Array<Any?>.removeNodeAt(nodeIndex: Int): Array<Any?> =
    Array<Any?>(size - 1) { index ->
        if (index < nodeIndex) this[index] else this[index + 1]
    }

/**
 * nodeIndex is a position in the old array; after the pair is dropped, the node lands at nodeIndex
 * - 2. [k,v,a,b,N] with keyIndex 0 and nodeIndex 5 gives [a,b,N,newNode].
 */
internal fun Array<Any?>.replaceEntryWithNodeAt(keyIndex: Int, nodeIndex: Int, newNode: PersistentHashMapNode<*, *>): Array<Any?> =
    Array<Any?>(size - 1) { index ->
        when {
            index < keyIndex     -> this[index]
            index < nodeIndex - 2 -> this[index + 2]
            index == nodeIndex - 2 -> newNode
            else -> this[index + 1]
        }
    }

/**
 * Net growth is one: [a,b,N] with nodeIndex 2 and keyIndex 0 gives [k,v,a,b], dropping N.
 */
internal fun <K, V> Array<Any?>.replaceNodeWithEntryAt(
    nodeIndex: Int,
    keyIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    val newBuffer = Array<Any?>(size+1) { nextIndex ->
        when {
            nextIndex < keyIndex -> this[nextIndex]
            nextIndex == keyIndex -> key
            nextIndex == keyIndex + 1 -> value
            nextIndex <= nodeIndex + 1 -> this[nextIndex - 2]
            else -> this[nextIndex - 1]
        }
    }

    return newBuffer
}
