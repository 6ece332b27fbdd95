/*
 * A scoped coroutine that returns its final state, converted by recoverResult, to the continuation
 * that started it. That continuation also serves as its caller stack frame.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted

internal open class ResumableCoroutine<T>(
    context: CoroutineContext,
    private val uCont: Continuation<T>,
) : AbstractCoroutine<T>(context, true, true),
    CoroutineStackFrame {
    final override val isScopedCoroutine: Boolean
        get() = true
    final override val callerFrame: CoroutineStackFrame?
        get() = uCont as? CoroutineStackFrame

    override fun afterResume(state: Any?) {
        uCont.resumeWith(recoverResult<T>(state, uCont))
    }

    override fun afterCompletion(state: Any?) {
        // Completion resumes through the intercepted continuation with cancellation handling,
        // while afterResume resumes directly.
        uCont.intercepted().resumeCancellableWith(recoverResult<T>(state, uCont))
    }
}
