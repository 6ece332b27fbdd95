package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine whose [block] is created up front and only started, cancellably, once [R0] is called.
 */
class BlockingCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : rja(parentContext, false) {
    /**
     * Created unintercepted, with this coroutine as both receiver and completion; the block does
     * not run until R0 starts it.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)
    override fun R0() {
        a21.d(continuation, this)
    }
}
