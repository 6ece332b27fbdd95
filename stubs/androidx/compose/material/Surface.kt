// Stand-in for androidx.compose.material's Surface, Card, Divider and Icon: containers with a background (and border)
// that set the content colour for what is inside; a divider is a thin coloured view; an icon is an ImageView.
package androidx.compose.material

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // The elevation argument is ignored, so neither Surface nor Card draws a shadow, whereas
    // Compose's Surface draws one for a nonzero elevation.
    Box(modifier.outlined(border, shape).background(color, shape)) {
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}

internal fun Modifier.outlined(border: BorderStroke?, shape: Shape): Modifier =
    if (border == null) this else border(border.width, border.color, shape)

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    Surface(modifier, shape, backgroundColor, contentColor, border, elevation, content)
}

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
) {
    val px = (thickness.value * LocalContext.current.resources.displayMetrics.density).roundToInt().coerceAtLeast(1)
    ViewNode(::View, modifier, width = MATCH_PARENT, height = px, update = { set(color) { setBackgroundColor(it.argb) } })
}

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    val px = (24 * LocalContext.current.resources.displayMetrics.density).roundToInt()
    IconView(modifier, contentDescription, tint, px, px) { imageVector.drawable(px) }
}

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    val context = LocalContext.current
    IconView(modifier, contentDescription, tint, update = { painter.drawable(context) })
}

@Composable
private fun IconView(
    modifier: Modifier,
    contentDescription: String?,
    tint: Color,
    width: Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    update: () -> android.graphics.drawable.Drawable?,
) {
    ViewNode(::ImageView, modifier, width, height, update = {
        set(update()) { setImageDrawable(it) }
        set(contentDescription) { this.contentDescription = it }
        set(tint) { if (it.isSpecified) setColorFilter(it.argb) else clearColorFilter() }
    })
}
