package to.go.bratanix

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import unnamed.ThreadItemTouchCallback

/**
 * Turns the list's swipe actions on and off as [swipeState] changes. It reads the current value
 * rather than the property id, so any change notification brings the swipe handling in line.
 */
class SwipeCallback(
    private val swipeState: ObservableBoolean,
    private val touchCallback: ThreadItemTouchCallback,
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        if (swipeState.get()) {
            touchCallback.onEnabled()
        } else {
            touchCallback.onDisabled()
        }
    }
}
