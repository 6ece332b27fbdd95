/*
 * Declares what a row or column flow policy adds to FlowMeasurePolicy: a reversal flag, horizontal
 * and vertical arrangements, cross-axis alignment, and a function that returns each child's
 * cross-axis position.
 */
package unnamed

internal interface RowColumnMeasurePolicy : FlowMeasurePolicy {
    val isReversed: Boolean
    val horizontalArrangement: Arrangement.Horizontal
    val verticalArrangement: Arrangement.Vertical
    val crossAxisAlignment: CrossAxisAlignment

    override fun minIntrinsicCrossAxisSize(placeable: Placeable): Int
    override fun maxIntrinsicCrossAxisSize(placeable: Placeable): Int

    fun crossAxisPosition(
        placeable: Placeable,
        parentData: RowColumnParentData,
        crossAxisLayoutSize: Int,
        layoutDirection: LayoutDirection,
        beforeCrossAxisAlignmentLine: Int,
    ): Int
}
