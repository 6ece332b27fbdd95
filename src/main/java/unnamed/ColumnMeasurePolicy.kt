/*
 * Measures and places the children of a vertical layout, with height as the main axis and width as
 * the cross axis. Measuring passes the incoming constraints, the arrangement spacing in pixels and
 * the children to the shared createConstraintsMeasure routine. The four intrinsic-size queries go
 * to FlowColumnMeasure with the same rounded spacing. Within a line, each child's horizontal
 * offset comes from its own cross-axis alignment if it has one, and from horizontalAlignment
 * otherwise.
 */
package unnamed

internal data class ColumnMeasurePolicy(
  val verticalArrangement: Arrangement.Vertical,
  val horizontalAlignment: Alignment.Horizontal
) : MeasurePolicy, RowColumnMeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // The minimum width and height become the starting layout size and the maxima become its
    // bounds. The placeables array starts all null, and the range 0 until size covers every child.
    return this@ColumnMeasurePolicy.createConstraintsMeasure(
      layoutWidth = constraints.minWidth,
      layoutHeight = constraints.minHeight,
      maxLayoutWidth = constraints.maxWidth,
      maxLayoutHeight = constraints.maxHeight,
      crossAxisSpacing = verticalArrangement.spacing.roundToPx(),
      measureScope = this,
      measurables = measurables,
      initialPlaceables = arrayOfNulls(measurables.size),
      startIndex = 0,
      endIndex = measurables.size
    )
  }

  override fun IntrinsicMeasureScope.minIntrinsicWidth(
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ) = FlowColumnMeasure.minWidth(
    measurables, height, verticalArrangement.spacing.roundToPx()
  )

  override fun IntrinsicMeasureScope.maxIntrinsicWidth(
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ) = FlowColumnMeasure.maxWidth(
    measurables, height, verticalArrangement.spacing.roundToPx()
  )

  override fun IntrinsicMeasureScope.minIntrinsicHeight(
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ) = FlowColumnMeasure.minHeight(
    measurables, width, verticalArrangement.spacing.roundToPx()
  )

  override fun IntrinsicMeasureScope.maxIntrinsicHeight(
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ) = FlowColumnMeasure.maxHeight(
    measurables, width, verticalArrangement.spacing.roundToPx()
  )

  /**
   * Height is the main-axis size and width the cross-axis size, which makes this policy vertical.
   */
  override fun Placeable.mainAxisSize() = height

  override fun Placeable.crossAxisSize() = width

  override fun placeChildren(
    mainAxisLayoutSize: Int,
    mainAxisPositions: IntArray,
    mainAxisOffsets: IntArray,
    measureScope: MeasureScope
  ) {
    // Runs the vertical arrangement with the measure scope as its density receiver, over the
    // main-axis size and the two position arrays.
    with(verticalArrangement) {
      measureScope.arrange(mainAxisLayoutSize, mainAxisPositions, mainAxisOffsets)
    }
  }

  override fun arrangeLine(
    placeables: Array<Placeable?>,
    measureScope: MeasureScope,
    beforeCrossAxisAlignmentLine: Int,
    mainAxisPositions: IntArray,
    mainAxisLayoutSize: Int,
    crossAxisLayoutSize: Int,
    crossAxisOffset: IntArray,
    currentLineIndex: Int,
    startIndex: Int,
    endIndex: Int
  ): MeasureResult {
    // The layout is cross size wide and main size tall. Every slot in placeables must be filled,
    // because a null slot throws at the non-null assertion.
    return measureScope.layout(crossAxisLayoutSize, mainAxisLayoutSize) {
      placeables.forEachIndexed { i, placeable ->
        val crossAxis = placeChild(
          placeable!!,
          placeable.rowColumnParentData,
          crossAxisLayoutSize,
          beforeCrossAxisAlignmentLine,
          measureScope.layoutDirection
        )
        // The i-th child goes to the i-th main-axis position, so mainAxisPositions needs at least
        // as many entries as placeables.
        placeable.place(crossAxis, mainAxisPositions[i])
      }
    }
  }

  override fun measureConstraints(
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
    isPrioritizing: Boolean
  ): Long {
    return createConstraints(
      isPrioritizing,
      mainAxisMin,
      crossAxisMin,
      mainAxisMax,
      crossAxisMax
    )
  }

  private fun placeChild(
    placeable: Placeable,
    parentData: RowColumnParentData?,
    crossAxisLayoutSize: Int,
    beforeCrossAxisAlignmentLine: Int,
    layoutDirection: LayoutDirection
  ): Int {
    // Free space is the line width minus the child width, for example 100 - 40 = 60. With no child
    // alignment, horizontalAlignment places a zero-sized item in that 60, so a centering alignment
    // would give 30.
    return parentData?.crossAxisAlignment?.align(
      crossAxisLayoutSize - placeable.width,
      layoutDirection,
      placeable,
      beforeCrossAxisAlignmentLine
    ) ?: horizontalAlignment.align(
      size = 0,
      space = crossAxisLayoutSize - placeable.width,
      layoutDirection
    )
  }
}
