/*
 * Turns CompletableSource and SingleSource subscriptions into suspending calls. Each await
 * subscribes an observer that resumes the suspended continuation with the value or the error. The
 * disposable received in onSubscribe is tied to the continuation's cancellation, so cancelling the
 * waiting coroutine disposes the subscription.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CompletableSource.awaitCompletion(): Unit =
    suspendCancellableCoroutine { cont ->
        this.subscribe(
            object : CompletableObserver {
                override fun onComplete() {
                    cont.resume(Unit)
                }

                override fun onSubscribe(d: Disposable) {
                    cont.disposeOnCancellation(d)
                }

                override fun onError(throwable: Throwable) {
                    cont.resumeWithException(throwable)
                }
            },
        )
    }

suspend fun <T> SingleSource<T>.await(): T =
    suspendCancellableCoroutine { cont ->
        this.subscribe(
            object : SingleObserver<T> {
                override fun onSubscribe(d: Disposable) {
                    cont.disposeOnCancellation(d)
                }

                override fun onSuccess(t: T) {
                    cont.resume(t)
                }

                override fun onError(e: Throwable) {
                    cont.resumeWithException(e)
                }
            },
        )
    }

/**
 * Registers a cancellation handler that disposes the given disposable once the continuation is
 * cancelled.
 */
fun CancellableContinuation<*>.disposeOnCancellation(disposable: Disposable) {
    this.invokeOnCancellation {
        disposable.dispose()
    }
}
