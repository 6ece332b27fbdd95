/*
 * Draws a fixed Drawable inline in text. The span reaches the drawable through a weak reference
 * that is refilled from getDrawable whenever it has been cleared. Before drawing, draw shifts the
 * canvas so the drawable is placed relative to the line bottom and the paint's font metrics.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import java.lang.ref.WeakReference

class CachedDrawableSpan constructor(private val mDrawable: Drawable) : DynamicDrawableSpan() {
    private var cachedDrawable: WeakReference<Drawable?>? = null

    private fun getCachedDrawable(): Drawable? {
        var drawable: Drawable? = if (this.cachedDrawable != null) this.cachedDrawable!!.get() else null
        if (drawable == null) {
            drawable = this.getDrawable()
            this.cachedDrawable = WeakReference(drawable)
        }
        return drawable
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = this.getCachedDrawable()
        canvas.save()
        // The division binds before the subtraction and is integer division. For example, bottom
        // 100 with bounds.bottom 40 gives 100 - 20 = 80.
        val transY = bottom - drawable!!.bounds.bottom / 2
        val fm = paint.fontMetricsInt
        val fontAscent = fm.ascent
        val fontDescent = fm.descent
        // Continuing the example with ascent -30 and descent 8: -30 / 2 is -15, so the shift is 8
        // + 15 = 23 and y becomes 80 - 23 = 57. The save and restore around this step keep the
        // translation from reaching later drawing.
        canvas.translate(x, (transY - (fontDescent - fontAscent / 2)).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable() = mDrawable
}
