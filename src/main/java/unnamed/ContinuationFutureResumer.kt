/*
 * Runnable that settles a continuation from a finished future: a cancelled future cancels the
 * continuation, otherwise it resumes with the value or with the failure.
 */
package unnamed

import java.util.concurrent.ExecutionException

class ContinuationFutureResumer<T>(val futureToObserve: ListenableFuture<T>, val continuation: Continuation2<T>) : Runnable {
    override fun run() {
        if (futureToObserve.isCancelled) {
            continuation.cancel()
        } else try {
            continuation.resumeWith(Result.success(FutureUtils.getDone(futureToObserve)))
        } catch (e: ExecutionException) {
            // The ExecutionException wrapper is stripped so the continuation receives the
            // underlying cause.
            continuation.resumeWith(Result.failure(e.nonNullCause()))
        }
    }
}
