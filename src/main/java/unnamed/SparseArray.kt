package unnamed

// Marker stored in place of removed values.
private val DELETED = Any()

// Drops the deleted entries and moves the remaining ones to the front.
fun <E> SparseArrayCompat<E>.compactNow() {
	val n = size
	val limit = keys
	val values = values
	var i = 0

	// i is the next free slot and j scans ahead; survivors keep their order, so keys stay sorted
	// for binary search.
	for (j in 0 until n) {
		val value = values[j]

		if (value !== DELETED) {
			if (j != i) {
				limit[i] = limit[j]
				values[i] = value
				// Clears the moved-from slot so it no longer holds the value.
				values[j] = null
			}

			i += 1
		}
	}

	garbage = false
	size = i
}

operator fun <E> SparseArrayCompat<E>.get(key: Int): E? {
	// A deleted slot is still found by the search, so it must be reported as absent.
	val index = binarySearch(keys, size, key)
	if (index >= 0) {
		val value = values[index]
		if (value !== DELETED) {
			@Suppress("UNCHECKED_CAST")
			return value as E
		}
	}
	return null
}

fun <E> SparseArrayCompat<E>.getOrDefault(key: Int, defaultValue: E): E {
	val index = binarySearch(keys, size, key)
	if (index >= 0) {
		val value = values[index]
		if (value !== DELETED) {
			@Suppress("UNCHECKED_CAST")
			return value as E
		}
	}
	return defaultValue
}
