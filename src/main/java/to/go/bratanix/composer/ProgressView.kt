/*
 * Paints a filled rectangle that grows from the left edge in proportion to a 0 to 100 progress
 * value. The progress setter clamps its input, rebuilds the cached rectangle and requests a
 * redraw. onSizeChanged rebuilds the same rectangle against new bounds, and onDraw only paints it.
 */
package to.go.bratanix.composer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import email.titan.app.R
import unnamed.StyleableAttrIds

class ProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Stays empty until the first size change, so progress set during init yields a zero-width
     * rectangle until layout.
     */
    private var bounds: RectF = RectF()

    private var progressRect: RectF = RectF()
    private var minProgress: Int = 0
    private val maxProgress: Int = 100

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.attachment_upload_background_color)
        style = Paint.Style.FILL
    }

    var progress: Int = minProgress
        set(value) {
            field = when {
                value <= minProgress -> minProgress
                value >= maxProgress -> maxProgress
                else -> value
            }
            // Width is bounds.right scaled by percent in float arithmetic; a 200px-wide view at
            // progress 35 draws 70px.
            progressRect = RectF(bounds.left, bounds.top, bounds.right * progress / 100, bounds.bottom)

            invalidate()
        }

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableAttrIds.progressView, 0, 0)
        // Index 0 of the styleable array supplies the initial progress, default 0, and passes
        // through the clamping setter.
        progress = array.getInteger(0, 0)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(progressRect, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // Needed because the rectangle built in init used empty bounds.
        progressRect = RectF(bounds.left, bounds.top, bounds.right * progress / 100, bounds.bottom)
    }
}
