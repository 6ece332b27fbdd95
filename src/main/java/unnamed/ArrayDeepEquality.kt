/*
 * Compares two nullable object arrays element by element, recursing into nested object arrays and
 * using content equality for primitive and unsigned arrays. Two null elements at the same index
 * count as equal, exactly one null makes the arrays unequal, and any other pair falls back to
 * equals.
 */
package unnamed

object ArrayDeepEquality {

    fun deepEquals(thisArray: Array<out Any?>?, other: Array<out Any?>?): Boolean {
        // Referential equality is sufficient
        if (thisArray === other) return true
        // Either of both is null
        if (thisArray == null || other == null) return false

        val length = thisArray.size
        // Arrays of the different sizes are not equal
        if (other.size != length) return false

        // The sizes already match, so indexing other with thisArray's indices cannot go out of
        // bounds.
        for (i in thisArray.indices) {
            val e1 = thisArray[i]
            val e2 = other[i]
            // Identical references, including two nulls, short-circuit to true; a single null
            // returns false from the whole method at once instead of yielding a value.
            val eq = e1 === e2 || when {
                e1 == null || e2 == null -> return false
                // Nested object arrays recurse, so [[1, 2]] and a separate [[1, 2]] compare equal
                // even though their inner arrays are distinct instances.
                e1 is Array<*> && e2 is Array<*> -> deepEquals(e1, e2)
                e1 is ByteArray && e2 is ByteArray -> e1.contentEquals(e2)
                e1 is ShortArray && e2 is ShortArray -> e1.contentEquals(e2)
                e1 is IntArray && e2 is IntArray -> e1.contentEquals(e2)
                e1 is LongArray && e2 is LongArray -> e1.contentEquals(e2)
                e1 is FloatArray && e2 is FloatArray -> e1.contentEquals(e2)
                e1 is DoubleArray && e2 is DoubleArray -> e1.contentEquals(e2)
                e1 is CharArray && e2 is CharArray -> e1.contentEquals(e2)
                e1 is BooleanArray && e2 is BooleanArray -> e1.contentEquals(e2)
                e1 is UByteArray && e2 is UByteArray -> e1.contentEquals(e2)
                e1 is UShortArray && e2 is UShortArray -> e1.contentEquals(e2)
                e1 is UIntArray && e2 is UIntArray -> e1.contentEquals(e2)
                e1 is ULongArray && e2 is ULongArray -> e1.contentEquals(e2)
                else -> e1 == e2
            }
            if (!eq) return false
        }

        return true
    }
}
