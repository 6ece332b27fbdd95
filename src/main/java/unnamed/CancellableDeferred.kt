/*
 * A resumable coroutine whose cancellation treats a p81 cause as already handled and passes any
 * other cause to cancelInternal.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class CancellableDeferred<T>(context: CoroutineContext, uCont: Continuation<T>): ResumableCoroutine<T>(context, uCont) {
    override fun onCancelCause(cause: Throwable): Boolean {
        if (cause is p81) return true
        return cancelInternal(cause)
    }
}
