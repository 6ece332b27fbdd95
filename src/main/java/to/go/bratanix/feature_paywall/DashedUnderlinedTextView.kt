/*
 * Text view that draws a dashed underline beneath every line of its text, then draws the text.
 * initPaint builds one stroke paint during construction (grey, 2dp wide, 3dp dashes with 3dp
 * gaps), onDraw reuses it and the shared Rect for each layout line, and underLineColor recolors
 * the paint and requests a redraw.
 */
package to.go.bratanix.feature_paywall

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import email.titan.app.R
import unnamed.DimensionUtils
import androidx.core.content.ContextCompat

internal class DashedUnderlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var dashPaint: Paint? = null
    private var strokeWidth = 0f
    private var lineBounds: Rect? = null

    init {
        initPaint(context)
        // Renders this view in software so the dash effect is applied to the drawn lines.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun initPaint(context: Context) {
        val underlineColor: Int = ContextCompat.getColor(context, R.color.grey)
        strokeWidth = DimensionUtils.dpToPx(context, 2).toFloat()

        lineBounds = Rect()
        dashPaint = Paint()
        dashPaint!!.style = Paint.Style.STROKE
        dashPaint!!.color = underlineColor
        dashPaint!!.strokeWidth = strokeWidth
        dashPaint!!.pathEffect = DashPathEffect(floatArrayOf(DimensionUtils.dpToPx(context, 3).toFloat(), DimensionUtils.dpToPx(context, 3).toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        val lineCount = lineCount
        val l = layout

        for (i in 0 until lineCount) {
            // getLineBounds returns the baseline y of line i; the underline sits 5px plus one
            // stroke width lower, e.g. baseline 40 with a 4px stroke puts it at y 49.
            val baseline = getLineBounds(i, lineBounds) + DEFAULT_PADDING

            val lineStart = l.getLineStart(i) // start index of the line
            val lineEnd = l.getLineEnd(i) // end index of the line
            val lineStartX = l.getPrimaryHorizontal(lineStart) // start x-coordinate of the line
            val spaceWidth = l.getPrimaryHorizontal(lineStart + 1) - lineStartX // width of the line's first character
            // The right end is estimated from the first character's width, e.g. a first character
            // spanning 0 to 10 and a last character starting at 90 give an end of 100.
            val lineEndX = l.getPrimaryHorizontal(lineEnd - 1) + spaceWidth // start x of the last character plus that width

            canvas.drawLine(lineStartX, baseline + strokeWidth, lineEndX, baseline + strokeWidth, dashPaint!!)
        }

        // Text is drawn after the underline, so glyphs paint over it.
        super.onDraw(canvas)
    }

    var underLineColor: Int
        get() = dashPaint!!.color
        set(mColor) {
            dashPaint!!.color = mColor
            invalidate()
        }

    companion object {
        private const val DEFAULT_PADDING = 5 // in pixels
    }
}
