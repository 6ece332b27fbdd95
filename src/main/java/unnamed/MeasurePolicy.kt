/*
 * Declares a measure function over a yr6 with packed Long constraints that returns ds6, plus four
 * intrinsic size queries each given the opposite dimension, all as receiver extensions.
 */
package unnamed

interface MeasurePolicy : androidx.compose.ui.d.b {
    fun fs6.measure(
        measurable: yr6,
        constraints: Long,
    ): ds6

    fun gi5.minIntrinsicWidth(
        measurable: ei5,
        height: Int,
    ): Int

    fun gi5.maxIntrinsicWidth(
        measurable: ei5,
        height: Int,
    ): Int

    fun gi5.minIntrinsicHeight(
        measurable: ei5,
        width: Int,
    ): Int

    fun gi5.maxIntrinsicHeight(
        measurable: ei5,
        width: Int,
    ): Int
}
