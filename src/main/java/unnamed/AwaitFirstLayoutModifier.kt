package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Lets callers suspend until the first layout has been reported through [onAction].
 */
class AwaitFirstLayoutModifier : MessageActionListener {
    private var laidOut: Boolean = false
    private var continuation: Continuation<Unit>? = null

    /**
     * Returns at once after the first layout has been seen.
     */
    suspend fun waitForFirstLayout() {
        if (laidOut) {
            return
        }
        // A caller that was already waiting is resumed once this one resumes.
        val oldContinuation = continuation
        suspendCoroutine<Unit> { continuation = it }
        oldContinuation?.resume(Unit)
    }

    /**
     * Only the first call has any effect. Later layouts neither resume waiters nor reset the flag.
     */
    override fun onAction(coordinates: LayoutPlacement) {
        if (!laidOut) {
            laidOut = true
            // The latest waiter, once resumed, resumes the one it replaced, so every earlier
            // waiter wakes in turn.
            continuation?.resume(Unit)
            continuation = null
        }
    }
}
