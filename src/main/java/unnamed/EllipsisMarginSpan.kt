/*
 * A leading-margin span that takes no margin of its own. On a layout's last line, when
 * LineHeightPadding reports an ellipsis there, it translates the canvas horizontally by the sum of
 * EllipsisPadding's left and right paddings before the line is drawn.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class EllipsisMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Without a layout or a paint the span does nothing.
        if(layout != null && p != null) {
            val line = layout.getLineForOffset(start)

            if (line == layout.lineCount - 1 && LineHeightPadding.hasEllipsis(layout, line)) {
                val width =
                    EllipsisPadding.leftPadding(layout, line, p) + EllipsisPadding.rightPadding(layout, line, p)

                // A zero sum leaves the canvas untouched.
                if (width != 0f) {
                    c!!.translate(width, 0f)
                }
            }
        }
    }
}
