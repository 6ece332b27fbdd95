/*
 * Layout and draw node that sizes its child around a painter and paints that painter behind the
 * child's content. Measuring first passes the parent's constraints through modifyConstraints. When
 * sizeToIntrinsics is on and the painter reports an intrinsic size, that raises the minimums
 * toward the intrinsic size scaled by contentScale; otherwise bounded constraints are forced to
 * their maximums. The four intrinsic queries reuse the same adjustment. Drawing scales the painter
 * with contentScale, places it with alignment and then draws the child on top, and onDismissed
 * requests a redraw.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.math.max

class PainterModifier(
    var painter: Painter,
    var sizeToIntrinsics: Boolean,
    var alignment: Alignment,
    var contentScale: ContentScale,
    var alpha: Float,
    var colorFilter: ColorFilter?
) : Modifier.Node(), LayoutModifierNode, ThreadActionListener {

    // Measures the content with constraints adjusted to the painter's size
    override fun measure(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The node takes exactly the child's measured size and places the child at the origin, so
        // every size change comes from modifyConstraints.
        val placeable = measurable.measure(modifyConstraints(constraints))
        return measureScope.layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun G1(): Boolean = false

    /**
     * Any painter axis that is unspecified or infinite falls back to this draw area's size. For
     * example, intrinsic (Infinity, 40) in a 200x100 area gives a source of 200x40.
     */
    override fun ContentDrawScope.onItemSelected() {
        val intrinsicSize = painter.intrinsicSize
        val srcSize = Size(
            if (intrinsicSize.hasSpecifiedAndFiniteWidth())
                intrinsicSize.width else size.width,
            if (intrinsicSize.hasSpecifiedAndFiniteHeight())
                intrinsicSize.height else size.height
        )

        // Compute the offset to translate the content based on the given alignment
        // and size to draw based on the contentScale parameter
        val scaledSize = if (size.width == 0.0f || size.height == 0.0f) {
            // An area with zero width or height draws the painter at Size.Zero and never calls
            // computeScaleFactor.
            Size.Zero
        } else {
            srcSize * contentScale.computeScaleFactor(srcSize, size)
        }
        // Both sizes are rounded to whole pixels before alignment, so the offset is always a
        // whole-pixel position.
        val alignedPosition = alignment.align(
            IntSize(Math.round(scaledSize.width), Math.round(scaledSize.height)),
            IntSize(Math.round(size.width), Math.round(size.height)),
            layoutDirection
        )
        val dx = alignedPosition.x.toFloat()
        val dy = alignedPosition.y.toFloat()
        // The translation is undone in finally. That way drawContent and anything drawn later is
        // not shifted, even if the painter throws.
        drawContext.transform.translate(dx, dy)
        try {
            with(painter) { draw(size = scaledSize, alpha = alpha, colorFilter = colorFilter) }
        } finally {
            drawContext.transform.translate(-dx, -dy)
        }
        // The content is drawn after the painter, so it appears on top of it.
        drawContent()
    }

    override fun onDismissed() {
        invalidateDraw(this)
    }

    /**
     * Only return true if both intrinsic size is specified and [sizeToIntrinsics] is true
     */
    fun hasIntrinsicSize(): Boolean =
        sizeToIntrinsics && painter.intrinsicSize != Size.Unspecified

    override fun minIntrinsicWidth(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        // With intrinsic sizing, the result is the larger of two values: the child's own answer,
        // and the minimum width that modifyConstraints derives from constraints bounded only by
        // the given value. The other three intrinsic functions follow the same pattern on their
        // own axis.
        return if (hasIntrinsicSize()) {
            val constraints = modifyConstraints(Constraints(maxHeight = width))
            val layoutHeight = measurable.minIntrinsicWidth(width)
            max(constraints.minWidth, layoutHeight)
        } else {
            measurable.minIntrinsicWidth(width)
        }
    }

    override fun minIntrinsicHeight(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return if (hasIntrinsicSize()) {
            val constraints = modifyConstraints(Constraints(maxWidth = height))
            val layoutWidth = measurable.minIntrinsicHeight(height)
            max(constraints.minHeight, layoutWidth)
        } else {
            measurable.minIntrinsicHeight(height)
        }
    }

    override fun maxIntrinsicWidth(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return if (hasIntrinsicSize()) {
            val constraints = modifyConstraints(Constraints(maxHeight = width))
            val layoutHeight = measurable.maxIntrinsicWidth(width)
            max(constraints.minWidth, layoutHeight)
        } else {
            measurable.maxIntrinsicWidth(width)
        }
    }

    override fun maxIntrinsicHeight(
        measureScope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return if (hasIntrinsicSize()) {
            val constraints = modifyConstraints(Constraints(maxWidth = height))
            val layoutWidth = measurable.maxIntrinsicHeight(height)
            max(constraints.minHeight, layoutWidth)
        } else {
            measurable.maxIntrinsicHeight(height)
        }
    }

    /**
     * Modify the incoming [Constraints] from the parent layout to be adjusted based on the
     * painter's intrinsic size scaled by [contentScale]
     */
    fun modifyConstraints(constraints: Constraints): Constraints {
        val hasBoundedDimens = constraints.hasBoundedWidth && constraints.hasBoundedHeight
        val hasFixedDimens = constraints.hasFixedWidth && constraints.hasFixedHeight

        // Fixed constraints, or bounded ones without a usable intrinsic size, make the child fill
        // the whole space by raising each minimum to its maximum.
        if ((!hasIntrinsicSize() && hasBoundedDimens) || hasFixedDimens) {
            return constraints.copy(
                minWidth = constraints.maxWidth,
                minHeight = constraints.maxHeight
            )
        }

        /**
         * Each dimension of the intrinsic size is only used if it is specified and finite.
         */
        val intrinsicSize = painter.intrinsicSize

        /**
         * If one or more sides are infinity, it is resolved to receiver's minimum constraints.
         */
        val intrinsicWidth = if (intrinsicSize.hasSpecifiedAndFiniteWidth())
            // For example, an intrinsic size of (Infinity, 40) resolves to a width of
            // constraints.minWidth and a height of 40.
            Math.round(intrinsicSize.width) else constraints.minWidth
        val intrinsicHeight = if (intrinsicSize.hasSpecifiedAndFiniteHeight())
            Math.round(intrinsicSize.height) else constraints.minHeight

        // The resolved size is clamped into the constraints before it is scaled. The scaled result
        // is clamped again when it becomes the new minimums.
        val scaledSize = computeScaledSize(
            Size(
                constraints.constrainWidth(intrinsicWidth).toFloat(),
                constraints.constrainHeight(intrinsicHeight).toFloat()
            )
        )
        return constraints.copy(
            minWidth = constraints.constrainWidth(Math.round(scaledSize.width)),
            minHeight = constraints.constrainHeight(Math.round(scaledSize.height))
        )
    }

    /**
     * Scale the image keeping into account the intrinsic size and the given destination size
     */
    fun computeScaledSize(srcSize: Size): Size {
        return if (hasIntrinsicSize()) {
            val intrinsicSize = painter.intrinsicSize
            val srcWidth = if (intrinsicSize.hasSpecifiedAndFiniteWidth())
                intrinsicSize.width else srcSize.width
            val srcHeight = if (intrinsicSize.hasSpecifiedAndFiniteHeight())
                intrinsicSize.height else srcSize.height

            val scaledSrcSize = Size(srcWidth, srcHeight)

            // Scaling starts from the painter's intrinsic size and fits it toward srcSize. A
            // srcSize with zero width or height gives Size.Zero without calling
            // computeScaleFactor.
            val intrinsicSrcSize = if (srcSize.width == 0.0f || srcSize.height == 0.0f) {
                Size.Zero
            } else {
                scaledSrcSize * contentScale.computeScaleFactor(scaledSrcSize, srcSize)
            }
            intrinsicSrcSize
        } else {
            // Without intrinsic sizing, the size passes through unscaled.
            srcSize
        }
    }

    /**
     * A size equal to Size.Unspecified fails this check on both axes; any other size only needs
     * its named axis to be finite.
     */
    fun Size.hasSpecifiedAndFiniteWidth() =
        this != Size.Unspecified && width.isFinite()

    fun Size.hasSpecifiedAndFiniteHeight() =
        this != Size.Unspecified && height.isFinite()

    override fun toString(): String =
        "PainterModifier(painter=" + painter + ", sizeToIntrinsics=" + sizeToIntrinsics + ", alignment=" + alignment +
            ", alpha=" + alpha + ", colorFilter=" + colorFilter + ")"
}
