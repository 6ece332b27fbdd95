/*
 * Text span that sets a font feature settings string on the paint for both drawing and measuring,
 * so measured widths match drawn glyphs.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(val fontFeatureSettings: String) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.fontFeatureSettings = fontFeatureSettings
    }
}
