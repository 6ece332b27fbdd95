/*
 * Coroutine that hands its value or cancellation cause to a SingleEmitter.
 */
package unnamed

private class SubscriberCoroutine<T>(
  parentContext: CoroutineContext,
  private val subscriber: SingleEmitter<T>
) : AbstractCoroutine<T>(parentContext, false, true) {
  override fun onCancelled(e: Throwable, handled: Boolean) {
    try {
      // If the emitter refuses or throws, the error goes to the context's exception handler
      // instead, and any error that was thrown is attached as suppressed.
      if (subscriber.tryOnError(e)) return
    } catch (e2: Throwable) {
      e.addSuppressed(e2)
    }

    e.handleCoroutineException(context)
  }

  override fun onCompleted(value: T) {
    try {
      subscriber.onSuccess(value)
    } catch (e: Throwable) {
      e.handleCoroutineException(context)
    }
  }
}
