/*
 * Predicate over SieveItem that asks the receiver, cast to ThreadListViewModel, whether the item
 * is selected.
 */
package to.go.bratanix

import unnamed.ThreadListViewModel
import unnamed.SieveItem

class ThreadSelectedPredicate(private val receiver: Any?) : Function1<SieveItem, Boolean> {
    override fun invoke(uiThread: SieveItem): Boolean = (receiver as ThreadListViewModel).isThreadSelected(uiThread)
}
