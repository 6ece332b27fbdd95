/*
 * Tracks one floating action button through a weak reference, so it can be hidden or detached from
 * its parent without keeping the view alive.
 */
package unnamed

import android.view.ViewGroup
import com.cello.cello_sdk.views.FloatingActionButton
import java.lang.ref.WeakReference

object FloatingButtonHolder {
    var buttonRef: WeakReference<FloatingActionButton>? = null

    fun hideButton() {
        val button = buttonRef?.get()
        button?.hide()
    }

    fun removeButton() {
        hideButton()

        val button = buttonRef?.get()
        if (button != null) {
            val parent = button.parent
            if (parent is ViewGroup) {
                parent.removeView(button)
            }

            // The reference is cleared only when the button was still reachable.
            buttonRef?.clear()
        }
    }
}
