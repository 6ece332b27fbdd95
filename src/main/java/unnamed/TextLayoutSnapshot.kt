/*
 * Pairs layout coordinates with a text layout result, either of which may be null, and forwards
 * queries to the result. A shared empty instance holds both as null. copy builds a new snapshot,
 * replacing only the arguments given.
 */
package unnamed

open class TextLayoutSnapshot(
    private val layoutCoordinates: LayoutCoordinates?,
    private val textLayoutResult: TextLayoutResult?
) {

    companion object {
        private val EMPTY = TextLayoutSnapshot(null, null)
        fun getEmpty() = EMPTY
    }

    fun getLayoutCoordinates() = layoutCoordinates

    /**
     * Returns null when no layout result is held.
     */
    open fun getPathForRange(start: Int, end: Int): Path2? =
        textLayoutResult?.getPathForRange(start, end)

    fun getTextLayoutResult() = textLayoutResult

    /**
     * True only when a result exists, its overflow mode is not Visible and the layout reports
     * visual overflow. The EMPTY snapshot always gives false.
     */
    open fun isTextVisible() = textLayoutResult != null &&
            textLayoutResult.layoutInput.overflow != OverflowMode.Visible &&
            textLayoutResult.hasVisualOverflow

    fun copy(
        layoutCoordinates: LayoutCoordinates? = this.layoutCoordinates,
        textLayoutResult: TextLayoutResult? = this.textLayoutResult
    ) = TextLayoutSnapshot(layoutCoordinates, textLayoutResult)
}
