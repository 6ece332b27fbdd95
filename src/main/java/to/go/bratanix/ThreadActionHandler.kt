package to.go.bratanix

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.Thread
import unnamed.ThreadAction
import unnamed.ThreadListViewModel

/**
 * Two-argument bound reference that passes a thread and its action to the view model's selection
 * update; the receiver must be a ThreadListViewModel.
 */
class ThreadActionHandler(t: Any?) : FunctionReferenceImpl(2, t, ThreadListViewModel::class.java, "updateSelectedThreadsOnAction", "updateSelectedThreadsOnAction(Lto/go/thread/poko/Thread;Lto/go/bratanix/home/thread/ThreadAction;)V", 0), Function2<Thread, ThreadAction, Unit> {
    override fun invoke(thread: Thread, threadAction: ThreadAction) = (receiver as ThreadListViewModel).updateSelectedThreadsOnAction(thread, threadAction)
}
