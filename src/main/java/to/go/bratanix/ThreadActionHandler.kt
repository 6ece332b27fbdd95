package to.go.bratanix

import unnamed.MessageThread
import unnamed.ThreadAction
import unnamed.ThreadListViewModel

/**
 * Two-argument bound reference that passes a thread and its action to the view model's selection
 * update; the receiver must be a ThreadListViewModel.
 */
class ThreadActionHandler(private val receiver: Any?) : Function2<MessageThread, ThreadAction, Unit> {
    override fun invoke(thread: MessageThread, threadAction: ThreadAction) = (receiver as ThreadListViewModel).updateSelectedThreadsOnAction(thread, threadAction)
}
