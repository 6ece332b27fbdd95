/*
 * Runs a handler on an element that was never delivered and wraps any exception it throws in
 * UndeliveredElementException.
 */
package unnamed

/**
 * The Throwable passed to the returned lambda is ignored; only the element and context are used.
 */
internal fun <E> wrapUndeliveredHandler(
    handler: (E) -> Unit,
    element: E,
    context: CoroutineContext,
): ((Throwable) -> Unit) = { handler.callUndeliveredHandler(element, context) }

internal fun <E> ((E) -> Unit).callUndeliveredHandler(element: E, context: CoroutineContext) {
    // With no earlier exception, any failure becomes a new exception that goes to the context's
    // coroutine exception handler.
    val handlerException = callHandlerSafely(element, null)
    if (handlerException != null) {
        context.handleCoroutineException(handlerException)
    }
}

internal fun <E> ((E) -> Unit).callHandlerSafely(
    element: E,
    undeliveredElementException: UndeliveredElementException? = null,
): UndeliveredElementException? {
    try {
        invoke(element)
    } catch (throwable: Throwable) {
        // A new wrapper is returned when there is none yet, or when the existing one's cause is
        // this same throwable; otherwise the throwable is attached as suppressed and the existing
        // one is returned.
        if (undeliveredElementException == null || undeliveredElementException.cause === throwable) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", throwable)
        }
        undeliveredElementException.addSuppressed(throwable)
    }
    return undeliveredElementException
}
