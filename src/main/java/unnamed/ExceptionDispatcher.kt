/*
 * Passes a coroutine exception to each handler in turn, then attaches the context as suppressed
 * information and reports the exception.
 */
package unnamed

object ExceptionDispatcher {
    @JvmStatic
    fun dispatch(context: CoroutineContext, exception: Throwable) {
        val handlers = exceptionHandlers()
        for (handler in handlers) {
            try {
                handler.handleException(context, exception)
            } catch (e: SharedStateException) {
                // A SharedStateException from a handler ends dispatch at once, so the remaining
                // handlers and the final report are skipped.
                return
            } catch (second: Throwable) {
                // Any other handler failure does not stop the loop; it is reported together with
                // the original exception.
                reportException(combineExceptions(exception, second))
            }
        }

        try {
            attachSuppressed(exception, CoroutineContextHolder(context))
        } catch (second: Throwable) {
            // do nothing
        }

        reportException(exception)
    }
}
