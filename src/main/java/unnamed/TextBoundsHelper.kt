/*
 * Forwards a character range to Paint.getTextBounds, which writes the result into the caller's
 * Rect. @JvmStatic lets Java call it without the INSTANCE field.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect

object TextBoundsHelper {

    @JvmStatic
    fun getTextBounds(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        bounds: Rect,
    ) {
        paint.getTextBounds(text, start, end, bounds)
    }
}
