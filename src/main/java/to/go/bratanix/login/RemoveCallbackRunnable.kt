/*
 * An Rx Action that, when run, detaches the given ErrorBorderCallback from the given live value.
 */
package to.go.bratanix.login

import io.reactivex.functions.Action
import unnamed.MutableLiveValue

class RemoveCallbackRunnable(
        private val liveData: MutableLiveValue<String?>,
        private val observer: ErrorBorderCallback) : Action {

    override fun run() {
        liveData.removeOnPropertyChangedCallback(observer)
    }
}
