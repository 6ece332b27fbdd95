/*
 * Answers intrinsic size queries for layoutNode by passing its measure scope, a child list and the
 * given size to the current measurePolicy. Each query reads measurePolicy afresh, so a policy set
 * through the property or updateMeasurePolicy applies to the next call.
 */
package unnamed

/**
 * Helper class for handling intrinsics related methods inside of [LayoutNode].
 */
internal class IntrinsicsMeasurer(
	val layoutNode: LayoutNode,
	measurePolicy: MeasurePolicy
) {
	/**
	 * The policy lives in a state holder, and both the setter and updateMeasurePolicy write
	 * through policyState.value.
	 */
	private val policyState = mutableStateOf(measurePolicy)

	var measurePolicy: MeasurePolicy
		get() = policyState.value
		set(value) {
			policyState.value = value
		}

	/**
	 * Min queries pass childMeasurables() and max queries pass lookaheadChildMeasurables(). Apart
	 * from that child list, each min and max pair calls the same policy method.
	 */
	fun minIntrinsicHeight(width: Int) = measurePolicy.run {
		intrinsicHeight(layoutNode.measureScope(), layoutNode.childMeasurables(), width)
	}

	fun minIntrinsicWidth(height: Int) = measurePolicy.run {
		intrinsicWidth(layoutNode.measureScope(), layoutNode.childMeasurables(), height)
	}

	fun maxIntrinsicHeight(width: Int) = measurePolicy.run {
		intrinsicHeight(layoutNode.measureScope(), layoutNode.lookaheadChildMeasurables(), width)
	}

	fun maxIntrinsicWidth(height: Int) = measurePolicy.run {
		intrinsicWidth(layoutNode.measureScope(), layoutNode.lookaheadChildMeasurables(), height)
	}

	/**
	 * The Forward variants split the child lists the same way but call the policy's Forward
	 * methods.
	 */
	fun minIntrinsicHeightForward(width: Int) = measurePolicy.run {
		intrinsicHeightForward(layoutNode.measureScope(), layoutNode.childMeasurables(), width)
	}

	fun minIntrinsicWidthForward(height: Int) = measurePolicy.run {
		intrinsicWidthForward(layoutNode.measureScope(), layoutNode.childMeasurables(), height)
	}

	fun maxIntrinsicHeightForward(width: Int) = measurePolicy.run {
		intrinsicHeightForward(layoutNode.measureScope(), layoutNode.lookaheadChildMeasurables(), width)
	}

	fun maxIntrinsicWidthForward(height: Int) = measurePolicy.run {
		intrinsicWidthForward(layoutNode.measureScope(), layoutNode.lookaheadChildMeasurables(), height)
	}

	fun updateMeasurePolicy(measurePolicy: MeasurePolicy) {
		this.measurePolicy = measurePolicy
	}
}
