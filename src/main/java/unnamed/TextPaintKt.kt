/*
 * Sets paint alpha from a fraction clamped to 0–1, e.g. 0.5 gives 128; NaN leaves alpha unchanged.
 */
package unnamed

import android.text.TextPaint
import kotlin.math.roundToInt

fun TextPaint.setTextAlpha(alpha: Float) {
  val alphaInt = if (alpha.isNaN()) return else (alpha.coerceIn(0f, 1f) * 255).roundToInt()
  this.alpha = alphaInt
}
