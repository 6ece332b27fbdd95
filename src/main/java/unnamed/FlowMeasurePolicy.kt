package unnamed

/**
 * A policy that measures and positions items along a main axis and a cross axis.
 */
interface FlowMeasurePolicy {
    /**
     * Calculates the minimum intrinsic cross axis size of this item.
     */
    fun IntrinsicMeasurable.minIntrinsicCrossAxisSize(): Int

    /**
     * Calculates the maximum intrinsic cross axis size of this item.
     */
    fun IntrinsicMeasurable.maxIntrinsicCrossAxisSize(): Int

    /**
     * Specify how to position the items.
     *
     * @see arrangeLine
     */
    fun placeChildren(
        totalWeight: Int,
        measuredDurations: IntArray,
        mainAxisSize: IntArray,
        measureResult: MeasureScope
    )

    /**
     * Create a single line layout from the items between [startIndex] and [endIndex].
     */
    fun arrangeLine(
        placeables: Array<IntrinsicMeasurable>,
        measureScope: MeasureScope,
        beforeCrossAxisAlignmentLine: Int,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisOffset: IntArray,
        currentLineIndex: Int,
        startIndex: Int,
        endIndex: Int
    ): MeasureResult

    /**
     * Assembles the constraints to be used when measuring each item.
     */
    fun measureConstraints(
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        isPrioritizing: Boolean
    ): Long
}
