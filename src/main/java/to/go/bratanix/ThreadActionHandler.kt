/*
 * Forwards a thread and its ThreadState to the receiver's updateSelectedThreadsOnAction; the
 * receiver must be a ThreadListViewModel or the cast throws.
 */
package to.go.bratanix

import unnamed.MessageThread
import unnamed.ThreadState
import unnamed.ThreadListViewModel

class ThreadActionHandler(private val receiver: Any?) : Function2<MessageThread, ThreadState, Unit> {
    override fun invoke(thread: MessageThread, threadAction: ThreadState) = (receiver as ThreadListViewModel).updateSelectedThreadsOnAction(thread, threadAction)
}
