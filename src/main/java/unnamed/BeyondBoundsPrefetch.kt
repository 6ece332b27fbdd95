/*
 * Widens an index range taken from state by beyondBoundsItemCount on each side, clamping the start
 * at 0 and the end at itemCount - 1.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

class BeyondBoundsPrefetch(
    private val state: a56,
    private val beyondBoundsItemCount: Int
) : PrefetchInfo {
    override val startIndex: Int
        get() = max(0, state.o() - beyondBoundsItemCount)

    /**
     * Calls last() on the list, which throws when it is empty, so hasVisibleItems must be true
     * before this is read.
     */
    override val endIndex: Int
        get() = min(itemCount - 1, state.t().n().last().index + beyondBoundsItemCount)

    override val hasVisibleItems: Boolean
        get() = state.t().n().isNotEmpty()

    override fun cancelPrefetch() {
        state.A()?.p()
    }

    override val itemCount: Int
        get() = state.t().h()
}
