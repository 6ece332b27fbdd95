/*
 * Wraps an intrinsic measurable so that measuring it yields a fixed-size placeable sized by one of
 * its intrinsic dimensions, while the intrinsic queries and parentData pass straight through.
 * widthHeight chooses which dimension comes from an intrinsic query, and minMax chooses the min or
 * max query. The other dimension takes the constraint's maximum when it is bounded and 32767 when
 * it is not.
 */
package unnamed

class IntrinsicMeasureWrapper(
    val measurable: IntrinsicMeasurable,
    val minMax: IntrinsicMinMax,
    val widthHeight: IntrinsicWidthHeight
) : Measurable {
    override fun minIntrinsicHeight(width: Int): Int =
        measurable.minIntrinsicHeight(width)

    override fun minIntrinsicWidth(height: Int): Int =
        measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicHeight(width: Int): Int =
        measurable.maxIntrinsicHeight(width)

    override fun maxIntrinsicWidth(height: Int): Int =
        measurable.maxIntrinsicWidth(height)

    override val parentData: Any?
        get() = measurable.parentData

    override fun measure(constraints: Constraints): Placeable {
        val boundHeight = constraints.maxHeight
        val boundWidth = constraints.maxWidth
        // Size used for the dimension that has no bound.
        val maxIntrinsic = 32767
        // With Width, Max and a bounded maximum height of 100, the width is maxIntrinsicWidth(100)
        // and the height is 100.
        return if (widthHeight == IntrinsicWidthHeight.Width) {
            val width = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicWidth(boundHeight)
            } else {
                measurable.minIntrinsicWidth(boundHeight)
            }
            val height =
                if (constraints.hasBoundedHeight) boundHeight else maxIntrinsic
            FixedSizePlaceable(width, height)
        } else {
            val width =
                if (constraints.hasBoundedWidth) boundWidth else maxIntrinsic
            val height = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicHeight(boundWidth)
            } else {
                measurable.minIntrinsicHeight(boundWidth)
            }
            FixedSizePlaceable(width, height)
        }
    }
}
