package unnamed

import android.window.BackEvent
import androidx.annotation.RequiresApi

/**
 * Immutable snapshot of a back gesture: touch point, progress and swipe edge. Only the second
 * constructor needs API 34.
 */
class BackEventCompat {
    private val touchX: Float
    private val touchY: Float
    private val progress: Float
    private val swipeEdge: Int

    /**
     * Creates a new [BackEventCompat] instance.
     *
     * @param touchX X coordinate of the touch input.
     * @param touchY Y coordinate of the touch input.
     * @param progress Progress of the back gesture.
     * @param swipeEdge Edge the swipe starts from.
     */
    constructor(
        touchX: Float,
        touchY: Float,
        progress: Float,
        swipeEdge: Int
    ) {
        this.touchX = touchX
        this.touchY = touchY
        this.progress = progress
        this.swipeEdge = swipeEdge
    }

    /**
     * Reads each field from the platform BackEvent through BackEventHelper. It may only be called
     * on API 34 or higher.
     */
    @RequiresApi(34)
    constructor(backEvent: BackEvent) : this(
        BackEventHelper.touchX(backEvent),
        BackEventHelper.touchY(backEvent),
        BackEventHelper.progress(backEvent),
        BackEventHelper.swipeEdge(backEvent)
    )

    /**
     * Returns the X coordinate of the touch point.
     */
    fun getTouchX(): Float {
        return touchX
    }

    /**
     * Returns the Y coordinate of the touch point.
     */
    fun getTouchY(): Float {
        return touchY
    }

    /**
     * Returns the progress of the back gesture.
     */
    fun getProgress(): Float {
        return progress
    }

    /**
     * Returns the edge the swipe starts from.
     */
    fun getSwipeEdge(): Int {
        return swipeEdge
    }

    override fun toString(): String {
        return ("BackEventCompat{"
                + "touchX=" + touchX
                + ", touchY=" + touchY
                + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge
                + '}')
    }

    companion object
}
