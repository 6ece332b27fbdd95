/*
 * Detaches the given callback from the bulk flag when run, so later bulk changes no longer reach
 * it.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import io.reactivex.functions.Action

class VisibilityUpdateRunnable(
    private val bulk: ObservableBoolean,
    private val callback: VisibilityUpdateCallback
) : Action {
    override fun run() {
        bulk.removeOnPropertyChangedCallback(callback)
    }
}
