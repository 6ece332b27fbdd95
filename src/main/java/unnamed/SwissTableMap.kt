/*
 * Maps keys to Int values in an open-addressed table: slots and values are parallel arrays, and
 * control packs one byte per slot, eight per Long. A byte below 128 is occupied and holds seven
 * hash bits; 128 is empty, 254 deleted, 255 the sentinel at index capacity, and the last word
 * mirrors the first group so eight-byte reads wrap. findSlot finds a key or claims and counts a
 * slot, then put stores key and value; when growthLeft hits zero, rehashIfNeeded rehashes in place
 * or resizes.
 */
package unnamed

/**
 * Open-addressing hash table from keys to Int values, keeping one metadata byte per slot.
 */
class SwissTableMap<K>(initialCapacity: Int = 6) :
    SwissTable<K>() {

    /**
     * Empty (128) slots still claimable; set to maxLoad(capacity) - size and decremented only when
     * an insertion takes an empty slot, not a deleted one.
     */
    @JvmField
    var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            throwIllegalArgument("Capacity must be a positive value.")
        }
        allocate(capacityForSize(initialCapacity))
    }

    /**
     * Example: capacity 15 with size 11 gives 352 <= 375, so it rehashes in place; size 12 gives
     * 384 > 375, so it grows to 31. Capacities of 8 or less always grow.
     */
    fun rehashIfNeeded() {
        val rehashing =
            capacity > 8 &&
                size.toULong() * 32uL <= capacity.toULong() * 25uL
        if (rehashing) {
            rehashInPlace()
        } else {
            resize(capacity * 2 + 1)
        }
    }

    /**
     * Reuses the current arrays: walks every slot, remembers 128 slots as move targets, and
     * re-places each slot marked 254 at the first empty-or-deleted slot of its probe sequence,
     * then recounts growthLeft.
     */
    fun rehashInPlace() {
        val ctrl = control
        val capacity = capacity
        val originalSlots = slots
        val originalValues = values

        fixupMetadata(ctrl, capacity)

        var i = 0
        var targetIndex = -1
        while (i != capacity) {
            val index = i shr 3
            val offset = (i and 7) shl 3
            val current = ctrl[index] shr offset and 0xFFL

            if (current == 128L) {
                // Empty slot, usable as a swap target
                targetIndex = i
                i++
                continue
            }
            if (current == 254L) {
                val hash = originalSlots[i].hashCode() * -862048943
                val key = hash xor (hash shl 16)
                val hash1 = key ushr 7

                val findEmptySlot = findEmptySlot(hash1)
                val probeStart = hash1 and capacity
                // Group distances from the probe start; if both slots fall in the same group the
                // entry stays and only its hash byte is rewritten. Example: start 3, capacity 31,
                // i 12, target 5 gives 9/8 = 1 versus 2/8 = 0, so it moves.
                val index1 = (findEmptySlot - probeStart and capacity) / 8
                val index2 = (i - probeStart and capacity) / 8

                if (index1 != index2) {
                    val slotWord = findEmptySlot shr 3
                    val cti = ctrl[slotWord]
                    val offset1 = (findEmptySlot and 7) shl 3
                    val controlByte = cti shr offset1 and 0xFFL

                    // Target empty: move key and value there and mark slot i empty, making i the
                    // next scratch slot.
                    if (controlByte == 128L) {
                        ctrl[slotWord] =
                            cti and (0xFFL shl offset1).inv() or
                                ((key and 0x7F).toLong() shl offset1)
                        ctrl[index] =
                            ctrl[index] and (0xFFL shl offset).inv() or
                                (0x80L shl offset)

                        originalSlots[findEmptySlot] = originalSlots[i]
                        originalSlots[i] = null

                        originalValues[findEmptySlot] = originalValues[i]
                        originalValues[i] = 0

                        targetIndex = i
                    } else {
                        // Target holds another entry still marked 254: swap the two through
                        // targetIndex as scratch, then step i back so the swapped-in entry is
                        // placed next.
                        ctrl[slotWord] =
                            ((key and 0x7F).toLong() shl offset1) or
                                (cti and (0xFFL shl offset1).inv())
                        if (targetIndex == -1) {
                            targetIndex = findFirstEmpty(ctrl, i + 1, capacity)
                        }
                        originalSlots[targetIndex] = originalSlots[findEmptySlot]
                        originalSlots[findEmptySlot] = originalSlots[i]
                        originalSlots[i] = originalSlots[targetIndex]

                        originalValues[targetIndex] = originalValues[findEmptySlot]
                        originalValues[findEmptySlot] = originalValues[i]
                        originalValues[i] = originalValues[targetIndex]
                        i--
                    }
                    // Refreshes the mirror word from bytes 0..6 and forces its top byte to 128
                    // after a write that may touch the first group.
                    ctrl[ctrl.lastIndex] =
                        ctrl[0] and 0xFFFFFFFFFFFFFFL or Long.MIN_VALUE
                    i++
                    continue
                }
                ctrl[index] =
                    ((key and 0x7F).toLong() shl offset) or ((0xFFL shl offset).inv() and ctrl[index])
                ctrl[ctrl.lastIndex] =
                    ctrl[0] and 0xFFFFFFFFFFFFFFL or Long.MIN_VALUE
            }
            i++
        }
        updateGrowthLeft()
    }

    /**
     * Returns the first 128 or 254 slot on the probe path; the loop only ends on finding one.
     * Probes visit start, +8, +16, +24 and so on, masked by capacity: start 3 in capacity 31 gives
     * 3, 11, 27, 19.
     */
    fun findEmptySlot(hash1: Int): Int {
        val capacity = capacity
        val offset = hash1 and capacity
        var offset2 = offset
        var stride = 0

        while (true) {
            val control1 = control
            val index = offset2 shr 3
            val shift = (offset2 and 7) shl 3
            // Loads eight control bytes from offset2 even across two words; the mask drops the
            // high word when shift is 0, since a Kotlin shift by 64 acts as a shift by 0. Example:
            // offset2 10 takes bytes 10..15 of word 1 and 16..17 of word 2.
            val bits0 =
                (control1[index + 1] shl (64 - shift)) and (-shift.toLong() shr 63) or
                    (control1[index] ushr shift)

            // Flags bytes with top bit set and lowest bit clear: 128 and 254, not 255 or occupied
            // bytes.
            val empty =
                bits0 and (bits0.inv() shl 7) and 0x8080808080808080UL.toLong()

            if (empty != 0L) {
                return (offset2 + (empty.countTrailingZeroBits() shr 3)) and capacity
            }
            stride += 8
            offset2 = (offset2 + stride) and capacity
        }
    }

    /**
     * Returns the index of a present key, else the inverted index of a newly claimed slot (5 gives
     * -6) whose control byte is already written and size counted; hash1 picks the probe start, and
     * hash2, below 128, becomes the control byte.
     */
    fun findSlot(key: K): Int {
        val hash = key.hashCode() * -862048943

        val hashValue = hash xor (hash shl 16)

        val hash1 = hashValue ushr 7
        val hash2 = hashValue and 0x7F
        val capacity = capacity

        val offset = hash1 and capacity

        var offset2 = offset
        var stride = 0

        while (true) {
            val control = control
            val word = offset2 shr 3
            val shift = (offset2 and 7) shl 3
            val bits0 =
                (control[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63) or
                    (control[word] ushr shift)

            val h2 = hash2.toLong()
            // Bytes equal to hash2 become zero in diff; the zero-byte test may give false
            // positives, so each candidate is checked by key equality.
            val diff = bits0 xor (h2 * 0x0101010101010101L)
            var matches =
                diff.inv() and (diff - 0x0101010101010101L) and 0x8080808080808080UL.toLong()

            while (matches != 0L) {
                val index = (offset2 + (matches.countTrailingZeroBits() shr 3)) and capacity

                if (slots[index] == key) {
                    return index
                }
                matches = matches and (matches - 1L)
            }

            // Only 128 bytes pass, since 254 and 255 have bit 1 set; an empty byte ends the search
            // because the key cannot lie beyond it.
            val hasEmptyControl =
                (bits0.inv() shl 6) and bits0 and 0x8080808080808080UL.toLong()
            if (hasEmptyControl != 0L) {
                var index = findEmptySlot(hash1)

                // With no growth left, only a deleted slot can be reused directly; rehashing moves
                // entries, so the slot is searched again.
                if (growthLeft == 0 &&
                    (this.control[index shr 3] shr ((index and 7) shl 3) and 0xFFL) != 254L
                ) {
                    rehashIfNeeded()
                    index = findEmptySlot(hash1)
                }

                size++
                val ctrl = this.control
                val slotWord = index shr 3
                val current = ctrl[slotWord]
                val slotShift = (index and 7) shl 3
                growthLeft -= if ((current shr slotShift and 0xFFL) == 128L) 1 else 0

                val capacity1 = this.capacity
                ctrl[slotWord] = (0xFFL shl slotShift).inv() and current or (h2 shl slotShift)
                // For index below 7 this copies word 0 into the mirror word: capacity 7, index 2
                // gives ((2 - 7) and 7) + 7 = 10, word 1. Larger indexes land back on slotWord.
                ctrl[(((index - 7) and capacity1) + (capacity1 and 7)) shr 3] = ctrl[slotWord]

                return index.inv() // Insertion
            }
            stride += 8
            offset2 = (offset2 + stride) and capacity
        }
    }

    fun updateGrowthLeft() {
        growthLeft = maxLoad(capacity) - size
    }

    /**
     * Sizes for capacity bytes plus sentinel and an eight-byte mirror, all 128: capacity 7 gives
     * (22 and not 7) shr 3 = 2 words.
     */
    fun initControl(capacity: Int) {
        val ctrl =
            if (capacity == 0) EMPTY_GROUP else LongArray(((capacity + 15) and 7.inv()) shr 3)
        if (capacity != 0) {
            ctrl.fill(0x8080808080808080UL.toLong())
        }

        control = ctrl
        val word = capacity shr 3
        val sentinel = 0xFFL shl ((capacity and 7) shl 3)
        ctrl[word] = ctrl[word] and sentinel.inv() or sentinel

        updateGrowthLeft()
    }

    fun allocate(newCapacity: Int) {
        val max = if (newCapacity > 0) maxOf(7, bitMaskFor(newCapacity)) else 0
        capacity = max
        initControl(max)
        slots = arrayOfNulls<Any?>(max)
        values = IntArray(max)
    }

    /**
     * Returns the old value for an existing key, else defaultValue; either way key and value are
     * overwritten.
     */
    fun put(key: K, value: Int, defaultValue: Int): Int {
        val slotIndex = findSlot(key)
        var defaultValue = defaultValue
        val isInsertion = slotIndex < 0
        val index = if (isInsertion) slotIndex.inv() else slotIndex

        if (!isInsertion) defaultValue = values[index]
        slots[index] = key
        values[index] = value

        return defaultValue
    }

    /**
     * Marks the slot 254, not 128, so probes passing through still reach later entries; growthLeft
     * and the stored value are left as they are.
     */
    fun eraseAt(index: Int) {
        size--

        val control = control
        val capacity = capacity
        val word = index shr 3
        val shift = (index and 7) shl 3

        control[word] =
            control[word] and (0xFFL shl shift).inv() or (254L shl shift)
        control[(((index - 7) and capacity) + (capacity and 7)) shr 3] = control[word]

        slots[index] = null
    }

    /**
     * Re-places every byte below 128 into fresh arrays via findEmptySlot without key comparison,
     * dropping deleted slots; growthLeft comes from allocate using the unchanged size.
     */
    fun resize(newCapacity: Int) {
        val old = control
        val oldSlots = slots
        val oldValues = values
        val oldCapacity = capacity
        allocate(newCapacity)
        val control1 = control
        val slots1 = slots
        val values1 = values
        val capacity1 = capacity

        for (i in 0 until oldCapacity) {
            val offset = (i and 7) shl 3
            val oldControl = old[i shr 3] shr offset and 0xFFL

            if (oldControl < 128L) { // Occupied control
                val slot = oldSlots[i]
                val hash = slot.hashCode() * -862048943

                val key = hash xor (hash shl 16)
                val hash1 = key ushr 7

                val index = findEmptySlot(hash1)
                val word = index shr 3
                val offset1 = (index and 7) shl 3

                control1[word] =
                    ((key and 0x7F).toLong() shl offset1) or
                        (control1[word] and (0xFFL shl offset1).inv())

                control1[(((index - 7) and capacity1) + (capacity1 and 7)) shr 3] = control1[word]

                slots1[index] = slot
                values1[index] = oldValues[i]
            }
        }
    }

    fun putNoReturn(key: K, value: Int) {
        val slotIndex = findSlot(key)
        val index = if (slotIndex < 0) slotIndex.inv() else slotIndex

        slots[index] = key
        values[index] = value
    }
}
