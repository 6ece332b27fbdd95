// Stand-in for androidx.compose.ui.draw (alpha, shadow, clip): alpha sets the view's alpha; shadows and clips are
// drawing only and leave the modifier as it is.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.AlphaMod
import androidx.compose.ui.unit.Dp

fun Modifier.alpha(alpha: Float): Modifier = this then AlphaMod(alpha)

fun Modifier.shadow(elevation: Dp, shape: Shape = RectangleShape): Modifier = this

fun Modifier.clip(shape: Shape): Modifier = this
