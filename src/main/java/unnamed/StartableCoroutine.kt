/*
 * Coroutine whose block is created without being started. It runs only when onStart is invoked,
 * through a cancellable start.
 */
package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

private class StartableCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : AbstractCoroutine<T>(parentContext, false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
