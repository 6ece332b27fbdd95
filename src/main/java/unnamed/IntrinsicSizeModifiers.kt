/*
 * Answers intrinsic-size queries for a LayoutModifier by running its ordinary measure logic on a
 * wrapped child whose measure returns the child's intrinsic size instead of laying it out. Each of
 * the four public functions builds the wrapper for one min/max and width/height pair. Each bounds
 * only the cross axis with the given size, then reads the matching dimension of the modifier's
 * result. The wrapper passes intrinsic queries and parent data through unchanged, and it returns a
 * Placeable that only carries a size.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object IntrinsicSizeModifiers {

    fun maxIntrinsicHeight(
        modifier: LayoutModifier,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        w: Int,
    ): Int {
        // with(modifier) brings the modifier's MeasureScope.measure extension into scope.
        // Constraints(maxWidth = w) leaves both minimums at 0 and the height unbounded. For
        // example, with w = 100 and a modifier that passes constraints through unchanged, the
        // wrapper reports width 100 and the child's max intrinsic height at width 100, and that
        // height is returned.
        return with(modifier) {
            MeasureScopeAdapter(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection).measure(
                IntrinsicSizeWrapper(intrinsicMeasurable, IntrinsicMinMax.Max, IntrinsicDimension.Height),
                Constraints(maxWidth = w)
            ).height
        }
    }

    fun maxIntrinsicWidth(
        modifier: LayoutModifier,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        h: Int,
    ): Int {
        // This mirrors maxIntrinsicHeight with the axes swapped: only the height is bounded, by h,
        // and the width of the result is returned.
        return with(modifier) {
            MeasureScopeAdapter(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection).measure(
                IntrinsicSizeWrapper(intrinsicMeasurable, IntrinsicMinMax.Max, IntrinsicDimension.Width),
                Constraints(maxHeight = h)
            ).width
        }
    }

    fun minIntrinsicHeight(
        modifier: LayoutModifier,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        w: Int,
    ): Int {
        return with(modifier) {
            MeasureScopeAdapter(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection).measure(
                IntrinsicSizeWrapper(intrinsicMeasurable, IntrinsicMinMax.Min, IntrinsicDimension.Height),
                Constraints(maxWidth = w)
            ).height
        }
    }

    fun minIntrinsicWidth(
        modifier: LayoutModifier,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        h: Int,
    ): Int {
        return with(modifier) {
            MeasureScopeAdapter(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection).measure(
                IntrinsicSizeWrapper(intrinsicMeasurable, IntrinsicMinMax.Min, IntrinsicDimension.Width),
                Constraints(maxHeight = h)
            ).width
        }
    }

    /**
     * This Measurable is handed to the modifier in place of the real child. The four intrinsic
     * overrides and parentData forward to the child, so the modifier sees the child's real
     * answers.
     */
    private class IntrinsicSizeWrapper(
        private val measurable: IntrinsicMeasurable,
        private val minMax: IntrinsicMinMax,
        private val widthHeight: IntrinsicDimension,
    ) : Measurable {

        override fun maxIntrinsicWidth(height: Int): Int {
            return measurable.maxIntrinsicWidth(height)
        }

        override fun minIntrinsicWidth(height: Int): Int {
            return measurable.minIntrinsicWidth(height)
        }

        override fun maxIntrinsicHeight(width: Int): Int {
            return measurable.maxIntrinsicHeight(width)
        }

        override fun minIntrinsicHeight(width: Int): Int {
            return measurable.minIntrinsicHeight(width)
        }

        override val parentData: Any?
            get() = measurable.parentData

        /**
         * Nothing is laid out. The queried axis gets the child's intrinsic size for the other
         * axis's max. The other axis takes that max when it is bounded, and 32767 otherwise. For
         * example, Width/Min with maxHeight 50 gives the size (minIntrinsicWidth(50), 50).
         */
        override fun measure(constraints: Constraints): Placeable {
            if (widthHeight == IntrinsicDimension.Width) {
                val w = if (minMax == IntrinsicMinMax.Max) {
                    measurable.maxIntrinsicWidth(constraints.maxHeight)
                } else {
                    measurable.minIntrinsicWidth(constraints.maxHeight)
                }
                val h = if (constraints.hasBoundedHeight) {
                    constraints.maxHeight
                } else {
                    32767
                }
                return IntrinsicSizeLayout(w, h)
            } else {
                val h = if (minMax == IntrinsicMinMax.Max) {
                    measurable.maxIntrinsicHeight(constraints.maxWidth)
                } else {
                    measurable.minIntrinsicHeight(constraints.maxWidth)
                }
                val w = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth
                } else {
                    32767
                }
                return IntrinsicSizeLayout(w, h)
            }
        }
    }

    /**
     * A Placeable that carries only a measured size. Placing it does nothing, since the result is
     * only read for its size.
     */
    private class IntrinsicSizeLayout(width: Int, height: Int) : Placeable() {
        init {
            measuredSize = IntSize(width, height)
        }

        override fun placeAt(
            position: IntOffset,
            zIndex: Float,
            layerBlock: (GraphicsLayerScope.() -> Unit)?,
        ) {
        }

        /**
         * Int.MIN_VALUE is the value Compose uses for an unspecified alignment line, so no line
         * position is reported.
         */
        override fun get(alignmentLine: AlignmentLine): Int = Int.MIN_VALUE
    }

    private enum class IntrinsicMinMax { Min, Max }
    private enum class IntrinsicDimension { Width, Height }
}
