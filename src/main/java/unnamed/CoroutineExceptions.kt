/*
 * Routes an uncaught coroutine exception to the CoroutineExceptionHandler in its context, or to
 * dispatch when the context has none. If the handler itself throws, both failures are merged into
 * one before they go to dispatch.
 */
package unnamed

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // a handler installed in the context takes precedence
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        dispatch(context, combineExceptions(exception, t))
        return
    }
    // fall back when the context has no handler
    dispatch(context, exception)
}

internal fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // When the handler rethrew the same object, that object is returned unwrapped, because a
    // Throwable cannot be added as suppressed to itself.
    if (originalException === thrownException) return originalException
    val runtimeException =
        RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    addSuppressedException(runtimeException, originalException)
    return runtimeException
}
