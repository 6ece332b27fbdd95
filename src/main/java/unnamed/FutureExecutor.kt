/*
 * Runs a block on an Executor and exposes its result as a ListenableFuture. A cancellation
 * listener sets a shared AtomicBoolean, and the queued task checks it before running. The future
 * then completes with the block's value or with whatever it threw.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Untyped form that delegates to executeAsFutureTyped.
 */
fun executeAsFuture(executor: Executor, block: () -> Any?): ListenableFuture<Any?> {
    return executeAsFutureTyped(executor, block)
}

fun <T> executeAsFutureTyped(executor: Executor, block: () -> T?): ListenableFuture<T> {
    return CallbackToFutureAdapter.getFuture<T> { completer ->
        executeAndComplete(executor, block, completer)
    }
}

internal fun <T> executeAndComplete(executor: Executor, block: () -> T?, completer: CallbackToFutureAdapter.Completer<T>) {
    val isCancelled = AtomicBoolean(false)

    completer.addCancellationListener({
        markCancelled(isCancelled)
    }, DirectExecutor)

    executor.execute {
        runIfNotCancelled(isCancelled, completer, block)
    }
}

internal fun markCancelled(cancelled: AtomicBoolean) {
    cancelled.set(true)
}

internal fun <T> runIfNotCancelled(
    cancelled: AtomicBoolean,
    completer: CallbackToFutureAdapter.Completer<T>,
    block: () -> T?
) {
    // The flag is checked only once, so a cancel that arrives after this point does not stop the
    // block.
    if (cancelled.get()) return

    try {
        completer.set(block())
    } catch (t: Throwable) {
        completer.setException(t)
    }
}
