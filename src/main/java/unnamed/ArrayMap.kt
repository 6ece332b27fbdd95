package unnamed

import java.util.ConcurrentModificationException

/**
 * Entries stay sorted by key hash in hashes; key i sits at array[2i] and its value at array[2i+1],
 * e.g. entry 3 uses array[6] and array[7]. Only the first size slots are live.
 */
class ArrayMap<K, V> constructor(
    capacity: Int = 0
) {

    @JvmField
    var hashes: IntArray = if (capacity == 0) ContainerHelpers.EMPTY_INTS else IntArray(capacity)
    @JvmField
    var array: Array<Any?> = if (capacity == 0) ContainerHelpers.EMPTY_OBJECTS else arrayOfNulls(capacity shl 1)
    @JvmField
    var size = 0

    /**
     * Returns the entry index if the key is present, else the bitwise complement of its insertion
     * slot. An empty map gives -1, which is ~0, meaning insert at 0.
     */
    fun findIndex(key: Any?, hash: Int): Int {
        val n = size

        if (n == 0) {
            return -LOOKUP_INVALIDATION
        }

        val index = ContainerHelpers.binarySearchRange(hashes, n, hash)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end = index + 1
        // Distinct keys can share a hash and sit side by side, so the whole run of equal hashes is
        // scanned in both directions.
        while (end < n && hashes[end] == hash) {
            if (key == array[end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go, at the end of the hash chain.
        return end.inv()
    }

    /**
     * put stores null keys under hash 0, so this walks the hash-0 run looking for an actual null
     * key, not just any key hashing to 0.
     */
    fun indexOfNull(): Int {
        val n = size

        if (n == 0) {
            return -LOOKUP_INVALIDATION
        }

        val index = ContainerHelpers.binarySearchRange(hashes, n, 0)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end = index + 1
        while (end < n && hashes[end] == 0) {
            if (null == array[end shl 1]) {
                return end
            }
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (null == array[i shl 1]) {
                return i
            }
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go, at the end of the hash chain.
        return end.inv()
    }

    fun containsKey(key: K): Boolean {
        return indexOfKey(key) >= 0
    }

    fun indexOfKey(key: Any?): Int {
        return if (key == null) {
            indexOfNull()
        } else {
            findIndex(key, key.hashCode())
        }
    }

    /**
     * Returns the key at the given index in the [ArrayMap]. This value may not
     * be reliable if concurrent updates are being made
     *
     * @param index The desired index, must be between 0 and [size]-1.
     * @return Returns the key stored at the given index.
     */
    fun keyAt(index: Int): K {
        return array[index shl 1] as K
    }

    /**
     * Retrieve a value from the array.
     * @param key The key of the value to retrieve.
     * @return Returns the value associated with the given key,
     * or null if there is no such key.
     */
    operator fun get(key: K): V? {
        val index = indexOfKey(key)
        return if (index >= 0) array[(index shl 1) + 1] as V else null
    }

    fun isEmpty(): Boolean {
        return size <= 0
    }

    /**
     * Add a new value to the array map.
     * @param key The key under which to store the value.
     * @param value The value to store for the given key.
     * @return Returns the old value that was stored for the given key, or null if there
     * was no such key.
     * @throws ConcurrentModificationException if this concurrent write and read occurred
     */
    fun put(key: K, value: V): V? {
        val osize = size
        val hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = findIndex(key, hash)
        }
        // An existing key keeps its slot and size; only the value is swapped and the old one
        // returned.
        if (index >= 0) {
            val idx = (index shl 1) + 1
            val old = array[idx]
            array[idx] = value
            return old as V
        }
        val idx = index.inv()
        // Grows only when every slot is used: to 4, then 8, then by half again, e.g. 8 becomes 12
        // and 12 becomes 18.
        if (osize >= hashes.size) {
            val n = if (osize >= (BASE_SIZE * 2)) {
                osize + (osize shr 1)
            } else if (osize >= BASE_SIZE) {
                BASE_SIZE * 2
            } else {
                BASE_SIZE
            }

            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)

            // A size change during the copy means another writer ran at the same time, so the
            // insert is abandoned.
            if (osize != size) {
                throw ConcurrentModificationException()
            }
        }
        if (idx < osize) {
            // Moves entries idx..osize-1 up one slot to free idx; the object array moves in
            // key/value pairs, so its offsets are doubled.
            hashes.copyInto(hashes, idx + 1, idx, osize)
            array.copyInto(array, idx + 1 shl 1, idx shl 1, size shl 1)
        }
        if (osize == size) {
            if (idx < hashes.size) {
                hashes[idx] = hash
                array[idx shl 1] = key
                array[(idx shl 1) + 1] = value
                size++
                return null
            }
        }
        throw ConcurrentModificationException()
    }

    fun valueAt(index: Int): V {
        return array[(index shl 1) + 1] as V
    }

    /**
     * Return a hash code for this object.  For this container, it
     * is implemented as the sum of each value's hash code XORed with
     * the hash code of its key.
     *
     * @return Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Sums key hash XOR value hash with null as 0, as java.util.Map does, so order never
        // affects the result.
        val a = array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = a[v]

            result += (value?.hashCode() ?: 0) xor hashes[i]
            i++
            v += 2
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        try {
            if (other is ArrayMap<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = (other as ArrayMap<K, V>)[key]
                    if (mine == null) {
                        // A null value matches only if the other map really holds the key, not
                        // merely returns null for a missing one.
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else {
                        if (mine != theirs) {
                            return false
                        }
                    }
                }
                return true
            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0 until size) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = (other as Map<Any?, Any?>)[key]
                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else {
                        if (mine != theirs) {
                            return false
                        }
                    }
                }
                return true
            }
        } catch (ignored: NullPointerException) {
            return false
        } catch (ignored: ClassCastException) {
            return false
        }

        return false
    }

    /**
     * This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a key or value, the string "(this Map)" will
     * appear in its place.
     */
    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keyAt(i)
            // The identity checks keep a map that contains itself from recursing forever.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = valueAt(i)
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')

        return buffer.toString()
    }
}
val BASE_SIZE = 4
val LOOKUP_INVALIDATION = 1
