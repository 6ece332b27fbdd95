// Stand-in for androidx.compose.ui.res (stringResource, colorResource, painterResource): Android resources read through
// LocalContext.
package androidx.compose.ui.res

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

@Composable
fun stringResource(@StringRes id: Int): String = LocalContext.current.resources.getString(id)

@Composable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getString(id, *formatArgs)

@Composable
fun colorResource(@ColorRes id: Int): Color = Color(LocalContext.current.getColor(id))

/**
 * Takes any drawable the context loads, unlike Compose, which accepts only vector and raster
 * images and throws for others.
 */
@Composable
fun painterResource(@DrawableRes id: Int): Painter = remember(id) { ResourcePainter(id) }

private class ResourcePainter(private val id: Int) : Painter() {
    override fun drawable(context: Context): Drawable? = context.getDrawable(id)

    override fun equals(other: Any?): Boolean = other is ResourcePainter && other.id == id

    override fun hashCode(): Int = id
}
