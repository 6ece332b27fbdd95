/*
 * A singleton continuation with no caller frame; resumeWith discards the result and calls
 * oja.a.a().
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object EmptyContinuation : s52, Continuation<Any?> {
  override val context: CoroutineContext
    get() = qh3.f

  override fun resumeWith(result: Result<Any?>) {
      oja.a.a()
  }

  override fun getCallerFrame(): s52? {
    return null
  }

}
