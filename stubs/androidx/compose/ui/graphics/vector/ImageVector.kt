// Stand-in for androidx.compose.ui.graphics.vector.ImageVector. The stand-in draws no vector paths: an icon shows as a
// solid circle placeholder (tinted by Icon), named for what it stands for.
package androidx.compose.ui.graphics.vector

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class ImageVector internal constructor(val name: String) {
    internal fun drawable(sizePx: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(android.graphics.Color.DKGRAY)
        setSize(sizePx, sizePx)
    }

    override fun toString(): String = "ImageVector($name)"
}
