/*
 * Appends the held thread item to the given list in place and returns that same list; selection
 * mode changes only when the list had been empty.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class AddThreadFunction(
    private val result: ThreadItem,
    private val viewModel: ThreadListViewModel
) : Lambda<MutableList<ThreadItem>>(1), Function1<MutableList<ThreadItem>, MutableList<ThreadItem>> {
    override fun invoke(list: MutableList<ThreadItem>): MutableList<ThreadItem> {
        list.add(result)
        // Adding the first thread switches to multi-selection
        if (list.size == 1) {
            viewModel.setSelectionMode(SelectionMode.MULTI)
        }
        return list
    }
}
