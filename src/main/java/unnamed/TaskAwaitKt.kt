package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits completion/cancellation of the task without blocking a thread.
 *
 * For completed tasks, this method returns or throws immediately. If the task fails, this method
 * throws the exception of the task. If the task is canceled, this method throws CancellationException.
 *
 * @param cancellationTokenSource currently unused.
 *
 * @throws CancellationException An awaitable was canceled
 * @throws Exception Await failed.
 */
suspend fun <T> SingleSource<T>.await(
    cancellationTokenSource: CancellationSource?
): T {
    // fast path
    if (this.isComplete()) {
        // The exception is checked before cancellation, so a task that failed and was also
        // canceled throws its own exception.
        return getException()?.let { throw it } ?: run {
            if (this.isCanceled()) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                getResult()
            }
        }
    }

    // Only reached while the task is pending; the listener settles the continuation exactly once.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(CompletionExecutor, object : TaskCompleteListener<T> {
            override fun onComplete(task: SingleSource<T>) {
                task.getException()?.let { ex ->
                    cont.resumeWithException(ex)
                } ?: run {
                    if (task.isCanceled()) {
                        // Cancelling the continuation makes the suspended caller throw
                        // CancellationException, matching the fast path.
                        cont.cancel()
                    } else {
                        cont.resume(task.getResult())
                    }
                }
            }
        })
    }
}

public suspend fun <T> SingleSource<T>.await(): T {
    return await(null)
}
