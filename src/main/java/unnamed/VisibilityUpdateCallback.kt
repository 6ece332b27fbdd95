/*
 * Recomputes the utility UI state whenever an observed property changes, from the bulk flag and
 * the view model's utility visibility.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableBoolean
import androidx.databinding.Observable

class VisibilityUpdateCallback(
    private val bulk: ObservableBoolean,
    private val viewModel: ThreadListViewModel
) : Observable.OnPropertyChangedCallback() {
    @Suppress("UNCHECKED_CAST")
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Only both flags false hide it; e.g. bulk true with utility hidden still gives
        // VISIBLE_ANIMATION.
        val state = if (!bulk.get() && !viewModel.utilityVisibility.get()) {
            ThreadsUtilityUIState.GONE_ANIMATION
        } else {
            ThreadsUtilityUIState.VISIBLE_ANIMATION
        }
        (viewModel.threadsUtilityUIState as MutableLiveData<ThreadsUtilityUIState>).value = state
    }
}
