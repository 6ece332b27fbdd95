/*
 * Runs a block on an executor and reports the result both as observable status, which starts in
 * progress, and as a future. Success or the thrown failure is posted to both, and tracer logging
 * surrounds the run when the tracer is enabled.
 */
package unnamed

import java.util.concurrent.Executor

fun traceToFuture(tracer: NotificationSink, label: String, executor: Executor, block: () -> Unit): TracedOperation {
    val liveData = MutableEventLiveData<TracedOperation.Status>(TracedOperation.IN_PROGRESS)
    val future = FutureAdapter.getFuture<TracedOperation.Status.Success> { completer ->
        executor.execute {
            runBlockTraced(tracer, label, block, liveData, completer)
        }
    }
    return LiveDataOperation(liveData, future)
}

private fun <R> runBlockTraced(
    tracer: NotificationSink,
    label: String,
    block: () -> R,
    liveData: MutableEventLiveData<TracedOperation.Status>,
    completer: FutureAdapter.Completer<TracedOperation.Status.Success>
) {
    // Read once, so the clear in finally matches the earlier log even if the tracer is toggled
    // while the block runs.
    val enabled = tracer.isEnabled()
    try {
        if (enabled) {
            tracer.logMessage(label)
        }
        try {
            block()
            val completion = TracedOperation.SUCCESS
            liveData.postValue(completion)
            completer.set(completion)
        } catch (t: Throwable) {
            val completion = TracedOperation.Status.Failure(t)
            liveData.postValue(completion)
            completer.setException(t)
        }
    } finally {
        if (enabled) {
            tracer.clear()
        }
    }
}
