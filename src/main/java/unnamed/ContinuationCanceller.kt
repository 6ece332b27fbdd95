/*
 * Cancels the job when a non-null cause arrives, passing on only the cause's message, not the
 * cause itself.
 */
package unnamed

import java.util.concurrent.CancellationException

class ContinuationCanceller(private val continuation: Job) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            continuation.cancel(CancellationException(cause.message))
        }
    }
}
