/*
 * Sets up an open-addressing float table. The constructor rejects negative capacities,
 * initializeCapacity rounds the request up to at least 7 slots and allocates metadata and
 * elements, and initializeMetadata writes a sentinel and resets growthLeft.
 */
package unnamed

/**
 * Open-addressing float table; [initializeCapacity] sizes the metadata and element arrays.
 */
@Suppress("RedundantVisibilityModifier")
public class FloatScatterMap(
    initialCapacity: Int
) : FloatScatterTable() {
    private var growthLeft: Int = 0

    init {
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        initializeCapacity(capacityForGrowth(initialCapacity))
    }

    fun updateGrowthLeft() {
        growthLeft = maxLoad(capacity) - _size
    }

    fun initializeMetadata(capacity: Int) {
        // Capacity 7 gives ((7 + 15) and 7.inv()) shr 3 = 2 longs, leaving room for the sentinel
        // byte.
        val metadata = if (capacity == 0) {
            EmptyGroup
        } else {
            // Every slot starts out marked empty
            LongArray(((capacity + 15) and 7.inv()) shr 3).apply { fill(-9187201950435737472L) }
        }
        this.metadata = metadata
        // Set the sentinel byte right after the last slot
        val index = capacity shr 3
        // For capacity 7, index is 0 and the shift is 56, so the sentinel fills the top byte of
        // the first long.
        val sentinel = 255L shl ((capacity and 7) shl 3)
        metadata[index] = (metadata[index] and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    fun initializeCapacity(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) {
            maxOf(7, normalizeCapacity(initialCapacity))
        } else {
            0
        }
        _capacity = newCapacity
        initializeMetadata(newCapacity)
        elements = FloatArray(newCapacity)
    }
}
