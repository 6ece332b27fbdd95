/*
 * Index helpers for 32-slot tries. indexOfLevel takes five index bits per level, and tailStart
 * rounds size - 1 down to a multiple of 32: 70 gives 64.
 */
package unnamed

internal fun indexOfLevel(index: Int, shift: Int): Int = (index shr shift) and 0x1f

internal fun <E> emptyVector() = SmallPersistentVector.EMPTY_VECTOR.vector<E>()

internal fun singleElementArray(element: Any?) = arrayOfNulls<Any?>(32).also { it[0] = element }
internal fun tailStart(vectorSize: Int) = (vectorSize - 1) and 0x1f.inv()
