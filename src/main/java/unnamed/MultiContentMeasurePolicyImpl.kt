/*
 * Adapts a MultiLayoutMeasurePolicy to LayoutMeasurePolicy by forwarding measurement and every
 * intrinsic query with the receiving scope. Being a data class, two instances are equal when their
 * wrapped policies are equal.
 */
package unnamed

/**
 * Forwarding implementation of [LayoutMeasurePolicy] backed by a [MultiLayoutMeasurePolicy].
 */
data class MultiContentMeasurePolicyImpl(
    private val measurePolicy: MultiLayoutMeasurePolicy,
) : LayoutMeasurePolicy {
    /**
     * The measurables argument is unused here and in each override below; the groups come from
     * MeasurableGroups.of(this), built from the receiving scope.
     */
    override fun IntrinsicsScope.maxIntrinsicWidth(
        measurables: List<IntrinsicsMeasurable>,
        height: Int
    ): Int = measurePolicy.maxIntrinsicWidth(this, MeasurableGroups.of(this), height)

    override fun LayoutMeasureScope.measure(
        measurables: List<LayoutMeasurable>,
        constraints: Long
    ): LayoutMeasureResult = measurePolicy.measure(this, MeasurableGroups.of(this), constraints)

    override fun IntrinsicsScope.minIntrinsicWidth(
        measurables: List<IntrinsicsMeasurable>,
        height: Int
    ): Int = measurePolicy.minIntrinsicWidth(this, MeasurableGroups.of(this), height)

    override fun IntrinsicsScope.maxIntrinsicHeight(
        measurables: List<IntrinsicsMeasurable>,
        width: Int
    ): Int = measurePolicy.maxIntrinsicHeight(this, MeasurableGroups.of(this), width)

    override fun IntrinsicsScope.minIntrinsicHeight(
        measurables: List<IntrinsicsMeasurable>,
        width: Int
    ): Int = measurePolicy.minIntrinsicHeight(this, MeasurableGroups.of(this), width)
}
