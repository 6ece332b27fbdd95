/*
 * Declares scroll and fling entry points that each take a callback, plus a Modifier and an enabled
 * flag.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ScrollFlingHandler {
    fun performScroll(delta: Long, source: Int, performScroll: (iw7) -> iw7): Long

    suspend fun performFling(velocity: Long, performFling: suspend (scc) -> scc)
    val modifier: Modifier
    val isEnabled: Boolean
}
