/*
 * Applies optional minimum and maximum width and height, given in Dp, to a single child, and sizes
 * itself to the measured child placed at the top-left. getTargetConstraints turns the Dp bounds
 * into pixel Constraints using the current density, and both measure and the four intrinsic
 * queries start from that result. With enforceIncoming, the target is clamped into the parent's
 * constraints. Without it, each specified bound replaces the parent's, and each unspecified bound
 * keeps the parent's value within the target's limits. The fields are mutable and are read on
 * every pass.
 */
package unnamed

// Layout node that clamps the child's constraints to optional minimum and maximum sizes.
private class FlexibleSizeNode(
    minWidth: Dp,
    minHeight: Dp,
    maxWidth: Dp,
    maxHeight: Dp,
    enforceIncoming: Boolean
) : androidx.compose.ui.Modifier.Node(), LayoutModifierNode {
    /**
     * Dp.Unspecified on any bound means that side is not limited.
     */
    var minWidth: Dp = minWidth
    var minHeight: Dp = minHeight
    var maxWidth: Dp = maxWidth
    var maxHeight: Dp = maxHeight
    var enforceIncoming: Boolean = enforceIncoming

    /**
     * When min equals max the size is fixed and the child is not asked; otherwise the child's
     * intrinsic size is clamped into the target range. The other three intrinsic methods follow
     * the same pattern.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        val constraints = getTargetConstraints(this)
        return if (constraints.hasFixedWidth) {
            constraints.maxWidth
        } else {
            constraints.constrainWidth(measurable.minIntrinsicWidth(height))
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        val constraints = getTargetConstraints(this)
        return if (constraints.hasFixedHeight) {
            constraints.maxHeight
        } else {
            constraints.constrainHeight(measurable.minIntrinsicHeight(width))
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        val constraints = getTargetConstraints(this)
        return if (constraints.hasFixedWidth) {
            constraints.maxWidth
        } else {
            constraints.constrainWidth(measurable.maxIntrinsicWidth(height))
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        val constraints = getTargetConstraints(this)
        return if (constraints.hasFixedHeight) {
            constraints.maxHeight
        } else {
            constraints.constrainHeight(measurable.maxIntrinsicHeight(width))
        }
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val targetConstraints = getTargetConstraints(this)
        val resolvedConstraints = if (enforceIncoming) {
            constraints.constrain(targetConstraints)
        } else {
            // Example at density 1: incoming width 0..300 with minWidth 100.dp and maxWidth
            // unspecified gives a target of 100..Infinity, so the resolved min is 100 and the
            // resolved max is maxOf(300, 100) = 300.
            val resolvedMinWidth = if (minWidth != Dp.Unspecified) {
                targetConstraints.minWidth
            } else {
                minOf(
                    constraints.minWidth,
                    targetConstraints.maxWidth
                )
            }
            val resolvedMaxWidth = if (maxWidth != Dp.Unspecified) {
                targetConstraints.maxWidth
            } else {
                maxOf(
                    constraints.maxWidth,
                    targetConstraints.minWidth
                )
            }
            val resolvedMinHeight = if (minHeight != Dp.Unspecified) {
                targetConstraints.minHeight
            } else {
                minOf(
                    constraints.minHeight,
                    targetConstraints.maxHeight
                )
            }
            val resolvedMaxHeight = if (maxHeight != Dp.Unspecified) {
                targetConstraints.maxHeight
            } else {
                maxOf(
                    constraints.maxHeight,
                    targetConstraints.minHeight
                )
            }
            Constraints(
                resolvedMinWidth, resolvedMaxWidth,
                resolvedMinHeight, resolvedMaxHeight
            )
        }
        val placeable = measurable.measure(resolvedConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    fun getTargetConstraints(density: Density): Constraints {
        val maxWidth = if (maxWidth != Dp.Unspecified) {
            with(density) {
                maxWidth.roundToPx().coerceAtLeast(0)
            }
        } else {
            // An unspecified max becomes Constraints.Infinity, meaning no upper bound.
            Constraints.Infinity
        }
        val maxHeight = if (maxHeight != Dp.Unspecified) {
            with(density) {
                maxHeight.roundToPx().coerceAtLeast(0)
            }
        } else {
            Constraints.Infinity
        }
        val minWidth = if (minWidth != Dp.Unspecified) {
            with(density) {
                // The min is capped at the max, so minWidth 10.dp with maxWidth 4.dp at density 2
                // yields 8..8 rather than an inverted range.
                minWidth.roundToPx().coerceAtMost(maxWidth).coerceAtLeast(0)
            }
        } else {
            0
        }.let {
            // Constraints cannot have an infinite minimum, so an infinite result falls back to
            // zero.
            if (it == Constraints.Infinity) 0 else it
        }
        val minHeight = if (minHeight != Dp.Unspecified) {
            with(density) {
                minHeight.roundToPx().coerceAtMost(maxHeight).coerceAtLeast(0)
            }
        } else {
            0
        }.let {
            if (it == Constraints.Infinity) 0 else it
        }
        return Constraints(minWidth, maxWidth, minHeight, maxHeight)
    }
}
