/*
 * Declares raw delta dispatch, prioritized suspending scroll blocks, and queries for scroll
 * progress and scroll direction.
 */
package unnamed

interface ScrollableState {

    fun dispatchRawDelta(delta: Float): Float

    suspend fun scroll(scrollPriority: MutatePriority, block: suspend PixelConverter.() -> Unit)

    fun isScrollInProgress(): Boolean

    fun canScrollBackward(): Boolean

    fun canScrollForward(): Boolean
}
