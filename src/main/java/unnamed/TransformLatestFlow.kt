/*
 * Implements a transformLatest operator. Each upstream value cancels the running transform, waits
 * for it to end and then starts a new transform coroutine, so a transform completes only if no
 * newer value arrives first. flowCollect opens a coroutine scope and keeps the current job in a
 * shared reference that the collector replaces on each value. create rebuilds the operator with
 * new context and buffer settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * [transformLatest] operator.
 */
internal class TransformLatestFlow<T, R>(
    private val transform: suspend (FlowCollector<R>, T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : OperatorChannelFlow<T, R>(flow, context, capacity, onBufferOverflow) {

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ) = TransformLatestFlow(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<R>) {
        // coroutineScope returns only after the last launched transform finishes.
        coroutineScope {
            val locjobal = ObjectRef<Job?>()
            flow.collect(LatestFlowCollector(transform, locjobal, this, collector))
        }
    }

    private class LatestFlowCollector<T, R>(
        private val transform: suspend (FlowCollector<R>, T) -> Unit,
        private val locjobal: ObjectRef<Job?>,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<R>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            locjobal.element?.let { prev ->
                prev.cancel(ChildCancelledException())
                // Joining ensures the cancelled transform has stopped before the next one starts,
                // so two transforms never emit at once.
                prev.join()
            }
            // UNDISPATCHED starts the transform immediately on the emitting coroutine until its
            // first suspension.
            locjobal.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                transform(collector, value)
            }
        }
    }
}
