/*
 * Bundles a motion event with an uptime value and a list of touch pointers.
 */
package unnamed

import android.view.MotionEvent

class TouchEventData(@JvmField val uptime: Long, @JvmField val pointers: List<TouchPointer>, @JvmField val event: MotionEvent) {
    fun getEvent(): MotionEvent = event

    fun getPointers(): List<TouchPointer> = pointers
}
