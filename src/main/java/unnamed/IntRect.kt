/*
 * Integer rectangle stored as its four edges, with width, height, emptiness and translation all
 * derived from them.
 */
package unnamed

data class IntRect(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    inline val width: Int get() = right - left

    inline val height: Int get() = bottom - top

    /**
     * Empty when either side has zero or negative extent; for example IntRect(5, 0, 5, 10) has
     * width 0 and is empty.
     */
    inline val isEmpty: Boolean get() = left >= right || top >= bottom

    fun translate(translateX: Int, translateY: Int) = IntRect(
        left = left + translateX,
        top = top + translateY,
        right = right + translateX,
        bottom = bottom + translateY
    )

    internal inline val offset: IntOffsetIsland
        get() = IntOffsetIsland(left, top)

    override fun toString(): String = "IntRect.fromLTRB($left, $top, $right, $bottom)"

    companion object {
        val EMPTY: IntRect = IntRect(0, 0, 0, 0)
    }
}
