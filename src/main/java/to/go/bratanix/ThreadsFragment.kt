package to.go.bratanix

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import unnamed.NudgeDialog
import io.reactivex.Observable
import androidx.databinding.ObservableBoolean
import unnamed.ThreadItemTouchCallback
import unnamed.ThreadListViewModel

class ThreadsFragment : BaseFragment() {
    private val threadViewModel: ThreadListViewModel by activityViewModels()

    private lateinit var model: ThreadListViewModel
    private lateinit var threadItemTouchCallback: ThreadItemTouchCallback

    fun initScrollListener(emailRecycler: RecyclerView) {
        // Track scroll direction
        var hidden = false
        // Acts only when the direction flips: further downward scrolls while hidden and further
        // upward scrolls while shown return early. A dy of 0 counts as upward.
        emailRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scrolling down
                if (hidden && dy > 0) return

                // Scrolling up
                if (!hidden && dy < 0) return

                if (dy > 0) {
                    hidden = true
                    hideRefreshIndicator()
                } else {
                    hidden = false
                    stopRefresh()
                }
            }
        })
    }

    fun hideRefreshIndicator() {
        model.onDisableLoading()
    }

    /**
     * Unlike hideRefreshIndicator, this disables loading only when the model reports that it is
     * loading.
     */
    fun stopRefresh() {
        if (model.isLoading) {
            model.onDisableLoading()
        }
    }

    fun observeSwipeState(swipeState: ObservableBoolean) {
        swipeState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // Reads the current value instead of propertyId, so any change notification re-syncs
            // the swipe handling.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (swipeState.get()) {
                    threadItemTouchCallback.onEnabled()
                } else {
                    threadItemTouchCallback.onDisabled()
                }
            }
        })
    }

    fun showNudgeForAdditionalMailboxes(nudgeComposeView: ComposeView) {
        nudgeComposeView.setContent {
            NudgeDialog(
                model.getSelfEmail(),
                // Create mailboxes
                { model.onCreateMailboxesClicked() },
                // Remind me later
                { model.onRemindLaterClicked() },
                // Do not show again
                { model.onDoNotShowAgainClicked() }
            )
        }
    }
}
