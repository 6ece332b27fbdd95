package unnamed

import kotlin.math.min

/**
 * [RectArray] is represented as an IntArray
 */
@JvmInline
value class RectArray(val data: IntArray) {
    /**
     * add the diagonal of this rect to the specified stack
     */
    fun fillDiagonals(diagonals: IntTripleStack) {
        // data is read as left, top, right, bottom and a rotated flag at indices 0 to 4, so it
        // needs at least five entries.
        when {
            // For a non-square shape the diagonal length is the shorter side.
            isNonSquare -> when {
                // When rotated, the diagonal starts at the top-left corner without any shift.
                isRotated -> diagonals.pushDiagonal(left, top, minDimension)
                // Taller than wide shifts the start down by one, otherwise it shifts right.
                // Example: (2,3,5,7) pushes (2,4,3).
                isTallerThanWide -> diagonals.pushDiagonal(left, top + 1, minDimension)
                else -> diagonals.pushDiagonal(left + 1, top, minDimension)
            }

            else -> diagonals.pushDiagonal(left, top, right - left)

        }
    }

    /**
     * left of the parallelogram
     */
    val left: Int
        get() = data[0]

    /**
     * top of parallelogram
     */
    val top: Int
        get() = data[1]

    /**
     * right of parallelogram
     */
    val right: Int
        get() = data[2]

    /**
     * bottom of parallelogram
     */
    val bottom: Int
        get() = data[3]

    /**
     * indicates orientation of the parallelogram
     */
    val isRotated: Boolean
        get() = data[4] != 0

    /**
     * width and height differ in length
     */
    val isNonSquare: Boolean
        get() = bottom - top != right - left

    /**
     * taller than it is wide
     */
    val isTallerThanWide: Boolean
        get() = bottom - top > right - left

    /**
     * The shorter of width and height
     */
    val minDimension: Int
        get() = min(right - left, bottom - top)
}
