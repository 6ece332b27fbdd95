/*
 * Finds valid cursor positions after or before an offset by asking the paint. The whole text
 * serves as context and is treated as left-to-right.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint

internal class PaintCursorFinder(private val text: CharSequence, private val paint: TextPaint) : CursorFinder() {
  override fun findFollowingCursor(offset: Int) = paint.getTextRunCursor(text, 0, text.length, false, offset, Paint.CURSOR_AFTER)

  override fun findPrecedingCursor(offset: Int) = paint.getTextRunCursor(text, 0, text.length, false, offset, Paint.CURSOR_BEFORE)
}
