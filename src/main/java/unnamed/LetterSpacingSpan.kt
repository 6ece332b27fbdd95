/*
 * Applies a pixel letter spacing to both drawn and measured text.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }
    override fun updateMeasureState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }

    private fun applyLetterSpacing(tp: TextPaint) {
        val pixelTextSize = tp.textSize * tp.textScaleX
        if (pixelTextSize != 0f) {
            // TextPaint wants ems, so 2 px at size 20 and scale 1 gives 0.1; a zero size is
            // skipped to avoid dividing by zero.
            tp.letterSpacing = letterSpacing / pixelTextSize
        }
    }
}
