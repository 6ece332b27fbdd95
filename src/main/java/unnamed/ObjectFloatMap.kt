/*
 * Open-addressing hash map from object keys to Float values. It keeps one control byte per slot,
 * eight packed into each Long of _control, next to the parallel _keys and _values arrays. A byte
 * below 0x80 marks a full slot and holds seven bits of the key's scrambled hash. 0x80 marks empty,
 * 0xFE is a free slot that can be reused without using up growthLeft, and 0xFF is the sentinel
 * just past the last slot. findIndex probes eight bytes at a time and claims new slots; once
 * growthLeft reaches zero, growOrRehash picks rehashInPlace or resize. The first word is mirrored
 * after the sentinel so that eight-byte reads near the end wrap around.
 */
package unnamed

import kotlin.math.max

internal class ObjectFloatMap<K>(
    initialCapacity: Int = 6
) : ObjectFloatMapBase<K>() {

    /**
     * Empty (0x80) slots that may still be claimed before the table must grow or rehash; findIndex
     * lowers it and updateGrowthLeft recomputes it.
     */
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        initWithCapacity(capacityForGrowth(initialCapacity))
    }

    private fun growOrRehash() {
        // Example: capacity 15 with 11 entries gives 352 <= 375, so rehashInPlace; with 12 entries
        // 384 > 375, so resize. A capacity of 8 or less always resizes.
        if (_capacity > 8 && _size.toULong() * 32u <= _capacity.toULong() * 25u) {
            // Fast path when hash set is full of deleted elements.
            rehashInPlace()
        } else {
            resize(nextCapacity(_capacity))
        }
    }

    fun reset() {
        _size = 0
        // EMPTY_GROUP is left untouched; for a real table the fill also clears the mirror word,
        // and the next lines put the 0xFF sentinel back at byte index capacity.
        if (_control !== EMPTY_GROUP) {
            // Every byte 0x80: all slots empty
            _control.fill(-9187201950435737472L)
            val control = _control
            val capacity = _capacity
            val sentinelMask = 0xFFL shl ((capacity and 7) shl 3)
            control[capacity shr 3] = control[capacity shr 3] and sentinelMask.inv() or sentinelMask
        }

        // Only keys are nulled so they are not retained; values are left as they were.
        _keys.fill(null, 0, _capacity)

        updateGrowthLeft()
    }

    /**
     * Rehashes the table in place. No allocation.
     */
    private fun rehashInPlace() {
        val control = _control
        val capacity = _capacity

        val keys = _keys
        val values = _values

        // After fixupMetadata, each slot marked 0xFE is placed again by its hash, and the latest
        // 0x80 slot seen is kept in firstEmpty as swap space.
        fixupMetadata(control, capacity)

        var i = 0
        var firstEmpty = -1 // cache of first empty
        while (i != capacity) {
            val groupIndex = i shr 3
            val shift = (i and 7) shl 3
            val c = (control[groupIndex] shr shift) and 0xFFL
            if (c == 0x80L) {
                firstEmpty = i
                i++
                continue
            }
            if (c == 0xFEL) {
                // Same scramble as findIndex, so the entry lands where a lookup will search for
                // it.
                val hc = keys[i].hashCode() * -862048943
                val hashSalted = hc xor (hc shl 16)
                val m2 = hashSalted ushr 7
                val newIndex = findFreeSlot(m2)
                val probeOffset = m2 and capacity
                // Compares which group of eight, counted from the probe start, each index falls
                // in. Example with capacity 15: probe start 5, i = 9 and newIndex = 7 give 4 / 8 =
                // 0 and 2 / 8 = 0, so the entry stays and only its control byte is rewritten.
                if (((newIndex - probeOffset) and capacity) / 8 != ((i - probeOffset) and capacity) / 8) {
                    val newGroupIndex = newIndex shr 3
                    val newSlotGroup = control[newGroupIndex]
                    val newShift = (newIndex and 7) shl 3
                    if (((newSlotGroup shr newShift) and 0xFFL) == 0x80L) {
                        // Moving into an empty slot: the old slot becomes empty.
                        control[newGroupIndex] =
                            (newSlotGroup and (0xFFL shl newShift).inv()) or ((hashSalted and 0x7F).toLong() shl newShift)
                        control[groupIndex] = control[groupIndex] and (0xFFL shl shift).inv() or (0x80L shl shift)

                        keys[newIndex] = keys[i]
                        keys[i] = null

                        // Values
                        values[newIndex] = values[i]
                        values[i] = 0.0f

                        firstEmpty = i
                    } else {
                        // This slot was taken.
                        control[newGroupIndex] =
                            ((hashSalted and 0x7F).toLong() shl newShift) or (newSlotGroup and (0xFFL shl newShift).inv())

                        // Swap through the first empty slot.
                        if (firstEmpty == -1) {
                            // The search starts after i; the scratch slot's control byte stays
                            // 0x80 during the three-way swap below.
                            firstEmpty = findFirstEmpty(control, i + 1, capacity)
                        }
                        keys[firstEmpty] = keys[newIndex]
                        keys[newIndex] = keys[i]
                        keys[i] = keys[firstEmpty]
                        values[firstEmpty] = values[newIndex]
                        values[newIndex] = values[i]
                        values[i] = values[firstEmpty]

                        // We have to check again if the slot is populated because we swapped.
                        i--
                    }

                    // Mirror the control bytes at the start.
                    control[control.lastIndex] =
                        control[0] and 0x00_FF_FF_FF_FF_FF_FF_FFL or Long.MIN_VALUE
                    // After the i-- of the swap branch, this leaves i unchanged, so slot i, now
                    // holding the entry taken from newIndex, is handled again; after a move it
                    // advances normally.
                    i++
                    continue
                }

                // On the same blocks of 8, just mark as full.
                control[groupIndex] = ((hashSalted and 0x7F).toLong() shl shift) or
                    ((0xFFL shl shift).inv() and control[groupIndex])

                // Mirror the control bytes at the start.
                control[control.lastIndex] =
                    control[0] and 0x00_FF_FF_FF_FF_FF_FF_FFL or Long.MIN_VALUE
            }
            i++
        }

        // No entries were added or removed, so only the slots freed by the rehash change
        // growthLeft.
        updateGrowthLeft()
    }

    /**
     * Returns the first slot marked 0x80 or 0xFE on the probe path from hash1. It never compares
     * keys or changes the table, so callers must already know the key is absent.
     */
    fun findFreeSlot(hash1: Int): Int {
        val capacity = _capacity
        var index = hash1 and capacity
        var count = 0
        while (true) {
            val control = _control
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            // Reads eight control bytes starting at index, which may straddle two words. When
            // shift is 0 the mask drops the second word, because a Long shift by 64 acts as a
            // shift by 0.
            val group = ((control[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (control[groupIndex] ushr shift)
            // Bit 7 set and bit 0 clear holds only for 0x80 and 0xFE, so full slots and the 0xFF
            // sentinel are excluded.
            val empty = group and (group.inv() shl 7) and -9187201950435737472L
            if (empty != 0L) {
                // The trailing zero bits divided by 8 give the byte offset of the first free slot
                // in the group.
                return (index + (empty.countTrailingZeroBits() shr 3)) and capacity
            }
            // Step sizes grow by 8 each round, giving offsets 8, 24, 48 and so on from the start;
            // indices wrap by masking with capacity.
            count += 8
            index = (index + count) and capacity
        }
    }

    /**
     * Returns the slot holding [key], or the inverted index of a newly claimed slot,
     * growing the table first if necessary.
     */
    internal fun findIndex(key: K): Int {
        val hash = key.hashCode() * -862048943
        val hashSalted = hash xor (hash shl 16)

        // hash1 picks where probing starts; hash2, the low seven bits, is what a full slot's
        // control byte stores.
        val hash1 = hashSalted ushr 7
        val hash2 = hashSalted and 0x7F

        val capacity = _capacity
        var index = hash1 and capacity
        var count = 0

        while (true) {
            val control = _control
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            val group = ((control[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (control[groupIndex] ushr shift)

            val pattern = hash2.toLong()
            // XOR zeroes every byte equal to hash2, and the subtract-and-mask test sets bit 7 of
            // those bytes. Each hit is only a candidate until the key comparison below confirms
            // it.
            val cmp = group xor (pattern * 0x0101010101010101L)
            var bitMask = cmp.inv() and (cmp - 0x0101010101010101L) and -9187201950435737472L

            while (bitMask != 0L) {
                val slot = (index + (bitMask.countTrailingZeroBits() shr 3)) and capacity
                if (_keys[slot] == key) {
                    return slot
                }
                // Clears the lowest set bit to move to the next candidate.
                bitMask = bitMask and (bitMask - 1L)
            }

            // Only 0x80 has bit 7 set and bit 6 clear, so a 0xFE byte does not end the search; the
            // key may still lie past it.
            val maskEmpty = (group.inv() shl 6) and group and -9187201950435737472L
            if (maskEmpty != 0L) {
                var newSlot = findFreeSlot(hash1)
                // Growth is needed only when no growth is left and the chosen slot is 0x80;
                // reusing a 0xFE slot costs nothing.
                if (growthLeft == 0 &&
                    ((_control[newSlot shr 3] shr ((newSlot and 7) shl 3)) and 0xFFL) != 0xFEL
                ) {
                    growOrRehash()
                    // The table changed, so the free slot must be found again.
                    newSlot = findFreeSlot(hash1)
                }
                _size += 1
                val newControl = _control
                val newGroupIndex = newSlot shr 3
                val newSlotGroup = newControl[newGroupIndex]
                val newShift = (newSlot and 7) shl 3
                growthLeft -= if (((newSlotGroup shr newShift) and 0xFFL) == 0x80L) 1 else 0
                val newCapacity = _capacity
                newControl[newGroupIndex] =
                    ((0xFFL shl newShift).inv() and newSlotGroup) or (pattern shl newShift)

                // Mirror the control bytes at the start.
                newControl[(((newSlot - 7) and newCapacity) + (newCapacity and 7)) shr 3] =
                    newControl[newGroupIndex]

                // The inverted index lets the caller tell a new slot from a found key. _size
                // already counts the new slot, but its key and value are still unset.
                return newSlot.inv()
            }

            count += 8
            index = (index + count) and capacity
        }
    }

    fun updateGrowthLeft() {
        growthLeft = maxLoad(capacity) - _size
    }

    fun allocateControl(aSize: Int) {
        val control =
            if (aSize == 0) {
                EMPTY_GROUP
            } else {
                // Example: aSize 7 gives (22 and -8) shr 3 = 2 words, and aSize 15 gives 3 words.
                // The room past the slots holds the sentinel and the mirrored bytes.
                val arraySize = ((aSize + 15) and 7.inv()) shr 3
                LongArray(arraySize).also {
                    // Every byte 0x80: all slots empty
                    it.fill(-9187201950435737472L)
                }
            }
        _control = control
        // Sentinel byte, needed for search to terminate.
        val sentinelMask = 0xFFL shl ((aSize and 7) shl 3)
        control[aSize shr 3] = control[aSize shr 3] and sentinelMask.inv() or sentinelMask
        updateGrowthLeft()
    }


    private fun initWithCapacity(aSize: Int) {
        val size =
            when {
                aSize > 0 -> {
                    // Any positive request becomes at least 7 slots; 0 gives a table with no slots
                    // on EMPTY_GROUP.
                    max(7, bitMaskFor(aSize))
                }
                else -> {
                    0
                }
            }
        _capacity = size
        allocateControl(size)
        _keys = arrayOfNulls(size)
        _values = FloatArray(size)
    }

    /**
     * Inserts each full slot of from through insertEntry, so keys already present are overwritten
     * and growth happens as needed.
     */
    fun copyFrom(from: ObjectFloatMapBase<K>) {
        val fromKeys = from._keys
        val fromValues = from._values
        val fromControl = from._control

        // The last word is skipped because it holds the mirrored bytes.
        val lastIndex = fromControl.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var chunk = fromControl[i]
                // A word whose eight bytes are all 0x80 or 0xFE holds no entries and is skipped
                // whole.
                if (((chunk.inv() shl 7) and chunk and -9187201950435737472L) != -9187201950435737472L) {
                    // Gives 7 for the last scanned word and 8 otherwise, leaving out the sentinel
                    // byte. For capacity 15, words 0 and 1 cover slots 0 to 14.
                    val currentRange = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until currentRange) {
                        val isFull = (chunk and 0xFFL) < 0x80L
                        if (isFull) {
                            val index = (i shl 3) + j
                            val key = fromKeys[index] as K
                            insertEntry(key, fromValues[index])
                        }
                        chunk = chunk shr 8
                    }
                    if (currentRange != 8) return
                }
                if (i == lastIndex) return
                i++
            }
        }
    }

    /**
     * Moves each full slot into a fresh table of aSize with no key comparisons, since the old keys
     * are distinct. _size is unchanged, so the growthLeft set while allocating the new control
     * already counts them.
     */
    private fun resize(aSize: Int) {
        val oldControl = _control
        val oldKeys = _keys
        val oldValues = _values
        val oldCap = _capacity

        initWithCapacity(aSize)

        val newControl = _control
        val newKeys = _keys
        val newValues = _values
        val newCap = _capacity

        for (i in 0 until oldCap) {
            val controlSlot = (oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL
            val isFull = controlSlot < 0x80L
            if (isFull) {
                val key = oldKeys[i]
                val hash = key.hashCode() * -862048943
                val hashSalted = hash xor (hash shl 16)
                val newIndex = findFreeSlot(hashSalted ushr 7)
                val groupIndex = newIndex shr 3
                val shift = (newIndex and 7) shl 3
                newControl[groupIndex] =
                    ((hashSalted and 0x7F).toLong() shl shift) or
                    (newControl[groupIndex] and (0xFFL shl shift).inv())
                // Mirror the control bytes at the start.
                newControl[(((newIndex - 7) and newCap) + (newCap and 7)) shr 3] =
                    newControl[groupIndex]
                newKeys[newIndex] = key
                newValues[newIndex] = oldValues[i]
            }
        }
    }

    /**
     * Stores value either in the slot of an existing key or in a slot findIndex has just claimed
     * and marked.
     */
    fun insertEntry(key: K, value: Float) {
        val index = findIndex(key).let {
            if (it >= 0) {
                it
            } else {
                it.inv()
            }
        }
        _keys[index] = key
        _values[index] = value
    }
}
