/*
 * Text span that gives its characters a shadow with the stored color, offset and blur radius.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

internal class ShadowSpan(
    val color: Int,
    val offsetX: Float,
    val offsetY: Float,
    val radius: Float,
) : CharacterStyle() {

    override fun updateDrawState(paint: TextPaint) {
        paint.setShadowLayer(radius, offsetX, offsetY, color)
    }
}
