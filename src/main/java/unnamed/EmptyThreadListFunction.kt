/*
 * Replaces any thread list, null included, with a new empty ArrayList rather than clearing the old
 * list.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object EmptyThreadListFunction : Lambda<MutableList<ThreadItem>>(1), Function1<MutableList<ThreadItem>?, MutableList<ThreadItem>> {
    override fun invoke(threads: MutableList<ThreadItem>?): MutableList<ThreadItem> {
        return ArrayList()
    }
}
