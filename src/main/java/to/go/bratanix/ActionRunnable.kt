package to.go.bratanix

import unnamed.Action
import unnamed.BooleanObservable

/**
 * Unregisters the given swipe callback from the observable whenever this action runs.
 */
class ActionRunnable(
    private val observable: BooleanObservable,
    private val callback: SwipeCallback
) : Action {
    override fun run() {
        observable.removeCallback(callback)
    }
}
