/*
 * A coroutine dispatcher that forwards every task to a single Scheduler, built once from the pool
 * sizes, keep-alive time and name. Yields are dispatched with tailDispatch set, and the same
 * scheduler serves as the Executor.
 */
package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String,
) : CoroutineDispatcher() {
    private var scheduler = createScheduler()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = true)
    }

    override fun getExecutor(): Executor = scheduler

    private fun createScheduler(): Scheduler = Scheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    /**
     * Lets callers supply a TaskContext and the tail flag directly.
     */
    fun dispatchWithContext(block: Runnable, context: TaskContext, tailDispatch: Boolean) {
        scheduler.dispatch(block, context, tailDispatch)
    }
}
