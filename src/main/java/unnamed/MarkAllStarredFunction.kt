/*
 * Applies STARRED to every thread's state in place and returns the same list; empty lists pass
 * through.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object MarkAllStarredFunction : Lambda<MutableList<ThreadItem>>(1), Function1<MutableList<ThreadItem>, MutableList<ThreadItem>> {
    override fun invoke(threads: MutableList<ThreadItem>): MutableList<ThreadItem> {
        return threads.onEach { it.state.applyAction(ThreadState.STARRED) }
    }
}
