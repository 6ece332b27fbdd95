/*
 * Text view that draws a dashed underline only under occurrences of fixed phrases, here just
 * "Titan Max", instead of under whole lines. The paint is set up once at construction as a grey
 * 2dp stroke with 3dp dashes and gaps. For each layout line and each phrase, onDraw searches the
 * layout text and draws one line per match lying entirely inside that line, then draws the text on
 * top.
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

internal class DashedUnderlinedTextView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var dashPaint: Paint = Paint()
    private var strokeWidth = 0f
    private var lineBounds = Rect()
    private val highlightTexts: ArrayList<String> = arrayListOf("Titan Max")

    init {
        initPaint(context)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun initPaint(context: Context) {
        val underlineColor: Int = ContextCompat.getColor(context, R.color.grey)
        strokeWidth = DimensionUtils.dpToPx(context, 2).toFloat()

        dashPaint.apply {
            style = Paint.Style.STROKE
            color = underlineColor
            strokeWidth = this@DashedUnderlinedTextView2.strokeWidth
            pathEffect = DashPathEffect(
                floatArrayOf(
                    DimensionUtils.dpToPx(context, 3).toFloat(),
                    DimensionUtils.dpToPx(context, 3).toFloat()
                ), 0f
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        val lineCount = lineCount
        val l = layout

        for (i in 0 until lineCount) {
            val baseline = getLineBounds(i, lineBounds) + DEFAULT_PADDING

            highlightTexts.forEach { highlightText ->
                var startIndex = l.text.indexOf(highlightText, l.getLineStart(i))
                var endIndex = startIndex + highlightText.length

                // The loop ends when no further match exists or the next match runs past this
                // line's end; a phrase split across a line break is never underlined, because the
                // next line's search starts after the phrase's first character.
                while (startIndex != -1
                    && startIndex >= l.getLineStart(i)
                    && endIndex <= l.getLineEnd(i)
                ) {
                    val startX = l.getPrimaryHorizontal(startIndex)
                    val spaceWidth = l.getPrimaryHorizontal(startIndex + 1) - startX
                    // The end x adds the first matched character's width to the last character's
                    // start, e.g. "Titan Max" at index 4 ends at the x of index 12 plus the width
                    // of 'T'.
                    val endX = l.getPrimaryHorizontal(endIndex - 1) + spaceWidth

                    canvas.drawLine(
                        startX, baseline + strokeWidth, endX,
                        baseline + strokeWidth, dashPaint,
                    )

                    // Searching again from startIndex + 1 also finds overlapping matches; endIndex
                    // is recomputed even after -1, but the -1 check stops the loop first.
                    startIndex = l.text.indexOf(highlightText, startIndex + 1)
                    endIndex = startIndex + highlightText.length
                }
            }
        }

        super.onDraw(canvas)
    }

    var underLineColor: Int
        get() = dashPaint.color
        set(mColor) {
            dashPaint.color = mColor
            invalidate()
        }

    companion object {
        private const val DEFAULT_PADDING = 5 // in pixels
    }
}
