/*
 * Maps a thread list to its size; an empty list gives 0.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ThreadCountFunction : Lambda<Int>(1), Function1<List<ThreadItem>, Int> {
    override fun invoke(threads: List<ThreadItem>): Int {
        return threads.size
    }
}
