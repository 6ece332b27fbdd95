/*
 * Clamps an Offset into a Rect one axis at a time. For example, (-5, 30) in left 0, top 0, right
 * 10, bottom 20 becomes (0, 20).
 */
package unnamed

import androidx.compose.ui.geometry.Offset

fun clampOffset(
    value: Offset,
    rect: Rect
) = value.clampOffsetInRect(rect)

fun Offset.clampOffsetInRect(
    rect: Rect
) = Offset(
    when {
        x < rect.left -> rect.left
        x > rect.right -> rect.right
        else -> x
    },
    when {
        y < rect.top -> rect.top
        y > rect.bottom -> rect.bottom
        else -> y
    }
)
