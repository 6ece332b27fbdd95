/*
 * Provides helpers for a hash table whose metadata packs one control byte per slot, eight slots
 * per Long word. They cover capacity and load rules, metadata fixup, and a linear scan for an
 * empty slot.
 */
package unnamed

internal val EMPTY_MAP = MutableOpenHashMap<Any, Any>(0)

public fun <K, V> emptyMap(): MutableOpenHashMap<K, V> = MutableOpenHashMap()

internal val EMPTY_GROUP = longArrayOf(
    -0x7f7f7f7f7f7f7f01L,
    -0x0000000000000001L
)

@Suppress("LocalVariableName")
internal fun fixupMetadata(metadata: LongArray, capacity: Int) {
    // The number of words to process is capacity rounded up to whole groups of eight, e.g.
    // capacity 15 gives 2.
    val _capacity = capacity + 7 shr 3
    var index = 0
    while (index < _capacity) {
        val value = metadata[index]
        val lhs = value and -0x7f7f7f7f7f7f7f80L
        metadata[index] = lhs.inv() + (lhs ushr 7) and -0x0101010101010102L
        index++
    }
    // Needs at least two words. The second-to-last word keeps its low seven bytes and gets a fixed
    // top byte, and the last word becomes a copy of word 0.
    val lastGroupOffset = metadata.lastIndex - 1
    metadata[lastGroupOffset] =
        metadata[lastGroupOffset] and 0x00ffffffffffffffL or
                -0x0100000000000000L
    metadata[metadata.lastIndex] = metadata[0]
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun capacityForGrowth(capacity: Int): Int {
    // Inverse of maxLoad, e.g. 7 gives 8 and 15 gives 17.
    return (if (capacity == 7) 8 else capacity + (capacity - 1) / 7)
}

internal fun maxLoad(capacity: Int): Int {
    // Keeps about one slot in eight free, e.g. 15 gives 14 and 7 gives 6.
    return if (capacity == 7) 6 else capacity - capacity / 8
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun nextCapacity(capacity: Int): Int =
    if (capacity == 0) 6 else (capacity * 2) + 1

@Suppress("NOTHING_TO_INLINE")
internal inline fun bitMaskFor(n: Int): Int = if (n > 0) (-1) ushr (Integer.numberOfLeadingZeros(n)) else 0

internal fun findFirstEmpty(metadata: LongArray, first: Int, last: Int): Int {
    var index = first
    while (index < last) {
        val controlOffset = index shr 3
        // Index 10 reads word 1 at bit offset 16.
        val slotOffset = (index and 7) shl 3

        // Load the full word for the current group
        val controlWord = metadata[controlOffset]

        // Shift to isolate the 8 bits of interest and mask with 0xFF
        val slot = (controlWord shr slotOffset) and 0xFF

        // Check if the slot is Empty (0x80 / sentinel)
        val isEmpty = (slot == 0x80L)

        if (isEmpty) return index

        index++
    }
    // No empty slot lies between first and last (exclusive).
    return -1
}
