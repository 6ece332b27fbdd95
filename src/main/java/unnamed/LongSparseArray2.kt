/*
 * Maps long keys to values in parallel arrays sorted by key. Lookups binary-search keys. put
 * returns a new instance instead of growing this one, and it drops slots whose value is null.
 * replace writes into this instance's values array.
 */
package unnamed

class LongSparseArray2(val size: Int, val keys: LongArray, val values: Array<Any?>) {
    /**
     * Returns the index of key, or the inverted insertion point when absent. For example, with
     * keys [2, 5, 9] and key 6: mid 1 moves lo to 2, mid 2 moves hi to 1, and the result is ~2 =
     * -3.
     */
    fun indexOfKey(key: Long): Int {
        var lo = 0
        var hi = size - 1
        // An empty array yields ~0 = -1.
        if (hi == -1) return lo.inv()
        // With a single entry the result is 0 on a match, ~0 if key is smaller, or ~1 if larger.
        if (hi == 0) return when {
            keys[0] == key -> 0
            keys[0] > key -> -1
            else -> -2
        }
        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val diff = keys[mid] - key
            if (diff < 0) lo = mid + 1
            else if (diff > 0) hi = mid - 1
            else return mid
        }
        return lo.inv()
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    operator fun get(key: Long): Any? = indexOfKey(key).let { if (it >= 0) values[it] else null }

    fun put(key: Long, value: Any?): LongSparseArray2 {
        val oldNumElements: Int = size
        // Only non-null values are carried over, so the new arrays hold liveCount old entries plus
        // the new one.
        val liveCount = values.count { it != null }
        val newSize = 1 + liveCount
        val newKeys = LongArray(newSize)
        val newValues = arrayOfNulls<Any>(newSize)
        if (newSize > 1) {
            var d = 0
            var oldIndex = 0
            // Copies live entries with keys up to the new key, in order, until a bigger key is
            // met.
            while (d < newSize && oldIndex < oldNumElements) {
                val k = keys[oldIndex]
                val v = this@LongSparseArray2.values[oldIndex]
                if (k <= key) {
                    // Copy existing elements
                    if (v != null) {
                        newKeys[d] = k
                        newValues[d] = v
                        ++d
                    }
                    ++oldIndex
                } else {
                    // First bigger element found. Insert new element.
                    newKeys[d] = key
                    newValues[d] = value
                    ++d
                    break
                }
            }

            // Every old entry had a key no bigger than the new one, so the new pair goes last at
            // index liveCount.
            if (oldIndex == oldNumElements) {
                // Handle special case where new element is bigger than all others.
                newKeys[liveCount] = key
                newValues[liveCount] = value
            } else {
                // Special cases handled, continue with regular processing from current indices
                while (d < newSize) {
                    val k = keys[oldIndex]
                    val v = this@LongSparseArray2.values[oldIndex]
                    if (v != null) {
                        newKeys[d] = k
                        newValues[d] = v
                        ++d
                    }
                    ++oldIndex
                }
            }
        } else {
            // Directly set key and value
            newKeys[0] = key
            newValues[0] = value
        }
        return LongSparseArray2(newSize, newKeys, newValues)
    }

    /**
     * Changes only a key already present, in place; an absent key returns false and inserts
     * nothing.
     */
    fun replace(key: Long, value: Any?): Boolean {
        val index = indexOfKey(key)
        if (index < 0) return false
        values[index] = value
        return true
    }
}
