package to.go.bratanix

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.ThreadListViewModel
import androidx.annotation.UiThread

/**
 * Asks the bound ThreadListViewModel whether the given UI thread is currently selected.
 */
class ThreadSelectedPredicate(t: Any?) : FunctionReferenceImpl(1, t, ThreadListViewModel::class.java, "isThreadSelected", "isThreadSelected(Lto/go/bratanix/home/thread/UiThread;)Z", 0), Function1<UiThread, Boolean> {
    override fun invoke(uiThread: UiThread): Boolean = (receiver as ThreadListViewModel).isThreadSelected(uiThread)
}
