/*
 * Measures every child with the incoming constraints and places each one at (0, 0). With no
 * children the size comes from Constraints.n and Constraints.m; otherwise it is the largest C0()
 * and q0() over the children, passed through constrainWidth and constrainHeight.
 */
package unnamed

import kotlin.math.max

object UndefinedIntrinsicsPolicy : LayoutNode.f("Undefined intrinsics block and it is required") {

    override fun MeasureScope.b(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        return when {
            measurables.isEmpty() -> layout(Constraints.n(constraints), Constraints.m(constraints)) { }
            // A single child skips the list and the max loop.
            measurables.size == 1 -> {
                val placeable = measurables[0].N(constraints)

                layout(
                    constrainWidth(constraints, placeable.C0()),
                    constrainHeight(constraints, placeable.q0())
                ) {
                    p(
                        placeable,
                        0,
                        0
                    )
                }
            }
            else -> {
                val placeables = ArrayList<Placeable>(measurables.size).apply {
                    measurables.forEach { measurable ->
                        add(
                            measurable.N(
                                constraints
                            )
                        )
                    }
                }

                // The maxima start at 0, so children with C0() 30 and 50 and q0() 20 and 10 give
                // 50 by 20 before clamping.
                var width = 0
                var height = 0

                placeables.forEach {
                    width = max(it.C0(), width)
                    height = max(it.q0(), height)
                }

                layout(
                    constrainWidth(constraints, width),
                    constrainHeight(constraints, height)
                ) {
                    // All children share the same origin and are placed in list order.
                    placeables.forEach { placeable ->
                        p(
                            placeable,
                            0,
                            0
                        )
                    }
                }
            }
        }
    }
}
