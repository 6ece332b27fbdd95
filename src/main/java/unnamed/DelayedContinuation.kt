/*
 * A runnable that resumes the wrapped continuation with a timeout exception built from timeMillis,
 * and includes timeMillis in its name.
 */
package unnamed

import kotlin.coroutines.Continuation

private class DelayedContinuation<U, T : U> constructor(
    private val timeMillis: Long,
    uCont: Continuation<U>
) : ResumableCoroutine<T>(
  context = uCont.context,
  uCont = uCont
), Runnable {
  override fun run() = resume(createTimeoutException(timeMillis, context.getDelayOrDefault(), this))

  override fun nameString(): String = "${super.nameString()}(timeMillis=$timeMillis)"
}
