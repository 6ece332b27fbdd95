package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation reporting that a Modifier.Node was detached.
 */
class DetachedNodeException : CancellationException("The Modifier.Node was detached") {
    override fun fillInStackTrace(): Throwable {
        // the real stack trace is not recorded
        stackTrace = StackTraces.get()
        // Returns without calling super, so the current stack is never walked.
        return this
    }
}
