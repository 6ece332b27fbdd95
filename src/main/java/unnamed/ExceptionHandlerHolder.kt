package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that handles exceptions passed to [handleException].
 */
interface ExceptionHandlerHolder : CoroutineContext.Element {
    /**
     * Lets the element be looked up as context[ExceptionHandlerHolder].
     */
    companion object Key : CoroutineContext.Key<ExceptionHandlerHolder>

    fun handleException(context: CoroutineContext, exception: Throwable)
}
