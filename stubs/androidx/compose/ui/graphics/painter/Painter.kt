// Stand-in for androidx.compose.ui.graphics.painter.Painter: something an Image or Icon shows, here as an Android drawable.
package androidx.compose.ui.graphics.painter

import android.content.Context
import android.graphics.drawable.Drawable

abstract class Painter {
    internal abstract fun drawable(context: Context): Drawable?
}
