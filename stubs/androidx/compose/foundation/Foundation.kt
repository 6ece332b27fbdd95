// Stand-in for androidx.compose.foundation's modifiers and basics: background, border, BorderStroke, clickable,
// focusable, Image, rememberScrollState/verticalScroll (the stand-in lays out without scrolling) and
// isSystemInDarkTheme (the configuration's night mode).
package androidx.compose.foundation

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.BackgroundMod
import androidx.compose.ui.platform.BorderMod
import androidx.compose.ui.platform.ClickMod
import androidx.compose.ui.platform.FocusableMod
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.unit.Dp

class BorderStroke(val width: Dp, val color: Color)

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = this then BackgroundMod(listOf(color), shape)

fun Modifier.background(brush: Brush, shape: Shape = RectangleShape): Modifier = this then BackgroundMod(brush.colors, shape)

fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier = this then BorderMod(width, color, shape)

/** A visual cue of presses; the stand-in shows none. */
interface Indication

fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = this then ClickMod(enabled, onClick)

/**
 * interactionSource and indication are dropped, so no press cue shows; Compose would draw the
 * given indication, if any.
 */
fun Modifier.clickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = this then ClickMod(enabled, onClick)

fun Modifier.focusable(enabled: Boolean = true, interactionSource: MutableInteractionSource? = null): Modifier =
    this then FocusableMod(enabled)

/** Shows [painter] in an ImageView, tinted by [colorFilter]. */
@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
) {
    // alignment is unused, so the ImageView's default centring applies for any value passed.
    ViewNode(::ImageView, modifier, update = {
        set(painter) { setImageDrawable(it.drawable(context)) }
        set(contentDescription) { this.contentDescription = it }
        set(alpha) { imageAlpha = (it * 255).toInt() }
        set(colorFilter) { filter -> if (filter == null) clearColorFilter() else setColorFilter(filter.color.argb) }
    })
}


class ScrollState(initial: Int) {
    var value: Int = initial
        private set
}

@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = remember { ScrollState(initial) }

/**
 * Returns the modifier unchanged, so content never scrolls; in Compose it scrolls and the state's
 * value follows.
 */
fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true): Modifier = this

@Composable
fun isSystemInDarkTheme(): Boolean =
    LocalContext.current.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
