/*
 * Draws a blinking text cursor as a vertical line over the field's content. When the modifier is
 * enabled, a composed block remembers the animation state and starts the blink in a
 * LaunchedEffect, which restarts whenever the two selectionState keys change. The line's x
 * position comes from mapping a selection offset through offsetMapping and taking a box from
 * state. The line spans that box vertically, and its alpha comes from the animation.
 * cursorAnimationSpec defines a one-second on/off cycle.
 */
package unnamed

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun Modifier.cursor(
    state: b66,
    selectionState: w4b,
    offsetMapping: mw7,
    brush: Brush,
    enabled: Boolean,
): Modifier = if (enabled) {
    composed {
        val cursorAnimationState = remember { rd2() }
        // A solid brush with an unspecified color means no cursor is drawn.
        val freezeCursor =
            (brush is SolidColor && brush.value == Color.Unspecified)
        // All four conditions must hold. If any fails, the composed modifier adds nothing.
        val showCursor = zs1.t().current.a() && state.e() && selectionState.g().h() && !freezeCursor

        if (showCursor) {
            LaunchedEffect(
                selectionState.e(),
                selectionState.g(),
            ) { cursorAnimationState.e() }

            drawWithContent {
                drawContent()
                val cursorAlpha = cursorAnimationState.c()
                // Zero alpha is the hidden half of the blink, so drawing stops here.
                if (cursorAlpha == 0.0f) {
                    return@drawWithContent
                }

                val selectionOffset = offsetMapping
                    .b(selectionState.g().n())

                // If any step in this chain yields null, a zero box is used, which puts the cursor
                // at the left edge after clamping.
                val bbox = state.j()
                    ?.f()
                    ?.e(selectionOffset)
                    ?: w29(0f, 0f, 0f, 0f)
                val cursorWidthPx = cursorWidth.toPx()
                // The stroke is centred half a width right of the box edge and then clamped to
                // stay inside the field. For example, 2dp at density 2 gives 4px: box x 0 gives 2,
                // and in a 100px field x can be at most 98.
                val cursorX = (bbox.m() + cursorWidthPx / 2f).coerceAtMost(
                    size.width - cursorWidthPx / 2f,
                ).coerceAtLeast(cursorWidthPx / 2f)
                drawLine(
                    brush = brush,
                    start = Offset(cursorX, bbox.p()),
                    end = Offset(cursorX, bbox.i()),
                    strokeWidth = cursorWidthPx,
                    alpha = cursorAlpha,
                )
            }
        } else {
            Modifier
        }
    }
} else {
    this
}

/**
 * Used both as the stroke width and as the clamping margin.
 */
val cursorWidth: Dp = 2.dp

// Blinks once a second: fully visible for the first half, hidden for the second.
@JvmField
val cursorAnimationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
    animation = keyframes {
        durationMillis = 1000
        MaximumValue at 0
        MaximumValue at 499
        // With only one millisecond between the 499 and 500 keyframes, the cursor switches almost
        // instantly instead of fading.
        MinimumValue at 500
        MinimumValue at 999
    },
)

private const val MinimumValue = 0f

private const val MaximumValue = 1f
