/*
 * Gives a base continuation a coroutine context and lazily cached interception. intercepted() asks
 * the context's ContinuationInterceptor once and keeps its wrapper, or the continuation itself
 * when there is none. releaseIntercepted() hands a distinct wrapper back to that interceptor.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptableContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    // Cached result of intercepting this continuation through the context's interceptor
    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // After release the field holds ReleasedContinuation, so a later intercepted() call
        // returns that marker instead of intercepting again.
        this.intercepted = ReleasedContinuation
    }
}
