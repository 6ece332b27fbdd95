/*
 * Renders a drawable into a new 150 by 150 ARGB bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun toBitmap(drawable: Drawable) : Bitmap {
    val bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Setting the bounds stretches the drawable to fill the whole bitmap.
    drawable.setBounds(0, 0, 150, 150)
    drawable.draw(canvas)
    return bitmap
}
