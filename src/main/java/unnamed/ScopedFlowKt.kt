package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper around a general flow-producing block, but runs it inside a [CoroutineScope].
 *
 * This lets you write code that uses coroutine builders (like `launch`), suspends, or
 * auto-cancels children when the parent is canceled, and it *still* emits into a
 * regular [Flow].
 *
 * Unlike [callbackFlow] or [channelFlow], you don't send values manually. You just call
 * `emit()` like in a normal `flow {}`.
 *
 * @param block The code block to run within a coroutine scope. All coroutines it launches
 *              are bound to this scope. Values should be `emit()`-ed like in `flow { ... }`.
 *
 * @return A [Flow] that transparently runs your block in a structured coroutine scope.
 */
fun <R> scopedFlow(block: suspend CoroutineScope.(emity: FlowCollector<R>) -> Unit): Flow<R> {
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            // Each collect runs block afresh in its own scope, so this flow is cold; block
            // receives the collector to emit into.
            runScopedBlock {
                block(this, collector)
            }
        }
    }
}

/**
 * Runs [block] in a flow coroutine that is started undispatched in the caller's context.
 */
suspend fun <R> runScopedBlock(block:suspend CoroutineScope.() -> R): R {
    // If block finishes without suspending, its result returns directly; otherwise uCont is
    // resumed later.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = FlowCoroutine(uCont.context, uCont)
        // Undispatched start runs block on the caller's thread immediately, without a dispatcher
        // hop.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
}
