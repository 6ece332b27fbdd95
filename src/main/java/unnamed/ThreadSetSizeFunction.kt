/*
 * Maps a set of ids to how many it holds, 0 when empty.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ThreadSetSizeFunction : Lambda<Int>(1), Function1<Set<UiId>, Int> {
    override fun invoke(ids: Set<UiId>): Int {
        return ids.size
    }
}
