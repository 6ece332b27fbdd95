/*
 * Builds clip modifiers that let a node's content, such as a shadow, draw up to EDGE_OFFSET past
 * two opposite edges while cutting it off at the other two. withEdgeShadow picks which pair of
 * edges stays open from an orientation.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Turned into pixels inside each outline with the current density, so the overflow scales with
 * screen density.
 */
private val EDGE_OFFSET = 30.dp

private val topShadow = Modifier
    .clip(
        shape = object : Shape {
            override fun createOutline(
                size: Size,
                layoutDirection: LayoutDirection,
                density: Density
            ): Outline {
                val offsetPx = with(density) { EDGE_OFFSET.toPx() }
                // Width is kept and top and bottom move outward; a 100x50 px node with a 30 px
                // offset clips to Rect(0, -30, 100, 80).
                val rect = Rect(0f, -offsetPx, size.width, size.height + offsetPx)
                return Outline.Rectangle(rect)
            }
        }
    )

private val bottomShadow = Modifier
    .clip(
        shape = object : Shape {
            override fun createOutline(
                size: Size,
                layoutDirection: LayoutDirection,
                density: Density
            ): Outline {
                val offsetPx = with(density) { EDGE_OFFSET.toPx() }
                // Height is kept and left and right move outward, so the same node clips to
                // Rect(-30, 0, 130, 50).
                val rect = Rect(-offsetPx, 0f, size.width + offsetPx, size.height)
                return Outline.Rectangle(rect)
            }
        }
    )

/**
 * Vertical gets the outline open left and right, and any other orientation gets the one open top
 * and bottom.
 */
fun Modifier.withEdgeShadow(orientation: Orientation): Modifier {
    return then(
        if (orientation == Orientation.Vertical) bottomShadow else topShadow
    )
}
