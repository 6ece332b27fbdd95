package unnamed

// Shared empty instance with no keys and no values.
@JvmField
val empty = LongSparseArray2(0, LongArray(0), arrayOfNulls<Any>(0))

/**
 * Every call returns the same shared instance rather than a new one.
 */
fun emptyLongSparseArray() = empty
