/*
 * Suspending waits whose timing comes from the context's interceptor when that interceptor
 * implements Delay, and from DefaultDelay otherwise.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitCancellation(): Nothing = suspendCancellableCoroutine { }


suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelayOrDefault().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

fun CoroutineContext.getDelayOrDefault(): Delay = get(ContinuationInterceptor) as? Delay ?: DefaultDelay
