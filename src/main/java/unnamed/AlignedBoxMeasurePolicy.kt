/*
 * Measures a box layout's children and places them all by one shared alignment. Children for which
 * hm0.b is false are measured first and grow the box from the size read off the incoming
 * constraints. Children for which it is true are measured afterwards at exactly that final box
 * size. Placement happens in the block passed to b, where hm0.c receives each placeable with the
 * box size, layout direction and alignment. Equality covers both constructor fields, so two
 * instances built with the same values compare equal.
 */
package unnamed

/**
 * Measures the children of a box and places them with [alignment].
 *
 * @param propagateMinConstraints Whether the incoming min constraints are passed to the children.
 */
internal class AlignedBoxMeasurePolicy(val alignment: ke, val propagateMinConstraints: Boolean) :
    bs6 {
    override fun fs6.b(
        measurables: List<yr6>,
        constraints: Long
    ): ds6 {
        // With no children, the box takes the size read from the constraints and its placement
        // block does nothing.
        if (measurables.isEmpty()) {
            return b(
                cy1.n(constraints),
                cy1.m(constraints)
            ) {
            }
        }

        // Unless min constraints are propagated, children get the same constraints with both
        // minimums set to 0, so they may come out smaller than the box.
        val contentConstraints =
            if (propagateMinConstraints) {
                constraints
            } else {
                cy1.d(constraints, minWidth = 0, minHeight = 0)
            }
        return if (measurables.size == 1) {
            val measurable = measurables[0]
            val placeable: md8
            val boxWidth: Int
            val boxHeight: Int
            // A single child skips the array and the loops. If hm0.b holds, the child is measured
            // at fixed constraints built from the constraint size, and the box does not grow from
            // the child.
            if (!hm0.b(measurable)) {
                placeable = measurable.N(contentConstraints)
                boxWidth = Math.max(cy1.n(constraints), placeable.C0())
                boxHeight = Math.max(cy1.m(constraints), placeable.q0())
            } else {
                boxWidth = cy1.n(constraints)
                boxHeight = cy1.m(constraints)
                placeable = measurable.N(cy1.b.c(
                    cy1.n(constraints), cy1.m(constraints)))
            }
            b(
                boxWidth,
                boxHeight
            ) {
                hm0.c(
                    it,
                    placeable,
                    measurable,
                    layoutDirection,
                    boxWidth,
                    boxHeight,
                    alignment
                )
            }
        } else {
            // Slots stay null until one of the two loops below fills them. Every index is filled
            // by one loop or the other, so the !! in the placement block holds.
            val placeables = arrayOfNulls<md8>(measurables.size)
            // First measure the children that do not match the parent size.
            var boxWidth = cy1.n(constraints)
            var boxHeight = cy1.m(constraints)
            var hasMatchParentSizeChildren = false
            for (i in measurables.indices) {
                val measurable = measurables[i]
                if (!hm0.b(measurable)) {
                    val placeable = measurable.N(contentConstraints)
                    placeables[i] = placeable
                    boxWidth = Math.max(boxWidth, placeable.C0())
                    boxHeight = Math.max(boxHeight, placeable.q0())
                } else {
                    hasMatchParentSizeChildren = true
                }
            }

            // Example: children 40 and 60 wide with a starting width of 0 give boxWidth 60, so
            // each hm0.b child is measured at exactly 60 wide.
            if (hasMatchParentSizeChildren) {
                // An unbounded size gives a min constraint of 0.
                val matchParentSizeConstraints =
                    fy1.a(
                        minWidth = if (boxWidth != Int.MAX_VALUE) boxWidth else 0,
                        maxWidth = boxWidth,
                        minHeight = if (boxHeight != Int.MAX_VALUE) boxHeight else 0,
                        maxHeight = boxHeight,
                    )
                for (i in measurables.indices) {
                    val measurable = measurables[i]
                    if (hm0.b(measurable)) {
                        placeables[i] = measurable.N(matchParentSizeConstraints)
                    }
                }
            }

            // Position the children.
            b(
                boxWidth,
                boxHeight
            ) {
                for (i in placeables.indices) {
                    hm0.c(
                        it,
                        placeables[i]!!,
                        measurables[i],
                        layoutDirection,
                        boxWidth,
                        boxHeight,
                        alignment
                    )
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlignedBoxMeasurePolicy) return false
        if (alignment != other.alignment) return false
        return propagateMinConstraints == other.propagateMinConstraints
    }

    override fun hashCode(): Int {
        // Combines both fields with multiplier 31, matching the fields compared in equals.
        return alignment.hashCode() * 31 + propagateMinConstraints.hashCode()
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=" +
                "$propagateMinConstraints)"
    }
}
