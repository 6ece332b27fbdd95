package unnamed

/**
 * Each call returns a new policy wrapping the block unchanged.
 */
object MeasurePolicies {

    /** Wraps [measurePolicy] in a [MeasurePolicy]. */
    fun createMeasurePolicy(measurePolicy: MeasureBlock): MeasurePolicy =
            MultiContentMeasurePolicyImpl(measurePolicy)
}
