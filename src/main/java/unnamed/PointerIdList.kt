/*
 * Keeps a growable list of pointer id values in a LongArray, where size counts the leading slots
 * in use. add goes through addIfAbsent, so ids added that way stay unique. Removal shifts later
 * entries left, which keeps their order.
 */
package unnamed

internal class PointerIdList {
    var size = 0
    var pointerIds = LongArray(2)

    fun add(pointerId: PointerId): Boolean {
        return addIfAbsent(pointerId.value)
    }

    operator fun contains(pointerIdValue: Long): Boolean {
        for (i in 0 until size) {
            if (pointerIds[i] == pointerIdValue) {
                return true
            }
        }
        return false
    }

    fun getPointerId(index: Int): PointerId {
        return PointerId(pointerIds[index])
    }

    fun put(index: Int, pointerId: Long) {
        if (index >= pointerIds.size) {
            // Capacity doubles, or jumps to index + 1 when doubling is not enough. For example,
            // capacity 2 with index 5 grows to 6.
            var newCapacity = pointerIds.size * 2
            if (index + 1 > newCapacity) {
                newCapacity = index + 1
            }
            pointerIds = pointerIds.copyOf(newCapacity)
        }
        pointerIds[index] = pointerId
        // Writing past size extends size. Skipped slots keep whatever the array held, which is
        // zero for newly grown slots.
        if (index >= size) {
            size = index + 1
        }
    }

    fun removeById(pointerIdValue: Long): Boolean {
        repeat(size) { i ->
            if (pointerIdValue == getPointerId(i).value) {
                removeAt(i)
                // repeat is inline, so this returns from removeById directly, and only the first
                // matching id is removed.
                return true
            }
        }
        return false
    }

    fun remove(pointerId: PointerId): Boolean {
        return removeById(pointerId.value)
    }

    fun removeAt(index: Int): Boolean {
        if (index < size) {
            // Shift the following ids one slot to the left
            val lastIndex = size - 1
            var i = index
            while (i < lastIndex) {
                pointerIds[i] = pointerIds[i + 1]
                i++
            }
            // The old last slot is not cleared. It now lies beyond size, so contains ignores it.
            size--
            return true
        }
        return false
    }

    fun addIfAbsent(value: Long): Boolean {
        return if (!contains(value)) {
            put(size, value)
            true
        } else {
            false
        }
    }

    fun clear() {
        // Only size is reset. Stored values stay in the array but are ignored until they are
        // overwritten.
        size = 0
    }

    fun isEmpty(): Boolean = size == 0
}
