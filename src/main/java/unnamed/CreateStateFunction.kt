/*
 * Builds a fresh sieve for the held folder with the ALL filter, ignoring whatever sieve comes in.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CreateStateFunction(
    private val folder: Folder,
    private val viewModel: ThreadListViewModel
) : Lambda<ThreadSieve>(1), Function1<ThreadSieve?, ThreadSieve> {
    override fun invoke(sieve: ThreadSieve?): ThreadSieve {
        // PRIORITY needs both folder support and the user preference; either one false gives NONE.
        val category = if (folder.supportsPriority && viewModel.preferences.isPriorityEnabled) {
            ThreadCategory.PRIORITY
        } else {
            ThreadCategory.NONE
        }
        return ThreadSieve(folder, ThreadFilter.ALL, category)
    }
}
