/*
 * As an RxJava Action, detaches the given SwipeCallback from the ObservableBoolean each time it
 * runs.
 */
package to.go.bratanix

import io.reactivex.functions.Action
import androidx.databinding.ObservableBoolean

class ActionRunnable(
    private val observable: ObservableBoolean,
    private val callback: SwipeCallback
) : Action {
    override fun run() {
        observable.removeOnPropertyChangedCallback(callback)
    }
}
