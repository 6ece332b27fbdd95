/*
 * Runs tasks on an underlying dispatcher while capping how many run at once at parallelism. Each
 * dispatch queues the block first, then tries to reserve a runningWorkers slot under the lock. A
 * successful reservation sends a Worker to the underlying dispatcher, and that Worker keeps
 * pulling from the shared queue until the queue is empty. Delays go to the underlying dispatcher
 * when it implements Delay, and to DefaultDelay otherwise.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class LimitedDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher(), Delay {
    private val delay = dispatcher as? Delay ?: DefaultDelay
    private val queue: LockFreeTaskQueue<Runnable> = LockFreeTaskQueue(singleConsumer = false)
    private val lock = Any()

    @Volatile
    private var runningWorkers = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.addLast(block)
        // This check reads without the lock and may be stale. tryAcquireWorker repeats the check
        // under the lock.
        if (runningWorkers >= parallelism) return
        if (tryAcquireWorker()) {
            // A running worker may already have taken the block just queued. In that case
            // takeNextTask releases the reserved slot and returns null.
            val task = takeNextTask() ?: return
            dispatcher.dispatch(this, Worker(task))
        }
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        // A limit at or above the current one adds no restriction, so this dispatcher itself is
        // returned.
        if (parallelism >= this.parallelism) return this
        return super.limitedParallelism(parallelism)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return delay.invokeOnTimeout(timeMillis, block, context)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        delay.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    /**
     * Retrieves task from queue and ensures that the current [runningWorkers] is appropriate
     * for running this task.
     *
     * When this function returns `null`, its invoker must return immediately,
     * it also releases thread.
     */
    private fun takeNextTask(): Runnable? {
        while (true) {
            val result = queue.removeFirstOrNull()
            if (result != null) return result
            // The decrement and the emptiness check share the lock with tryAcquireWorker, so a
            // block queued concurrently is not stranded. Either this worker sees it and takes its
            // slot back, or the dispatching thread finds the slot freed and starts a new worker.
            synchronized(lock) {
                runningWorkersUpdater.decrementAndGet(this)
                if (queue.size == 0) return null
                runningWorkersUpdater.incrementAndGet(this)
            }

        }
    }

    private fun tryAcquireWorker(): Boolean {
        synchronized(lock) {
            if (runningWorkersUpdater.get(this) >= parallelism) return false
            runningWorkersUpdater.incrementAndGet(this)
            return true
        }
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        queue.addLast(block)
        if (runningWorkers >= parallelism) return
        if (tryAcquireWorker()) {
            val task = takeNextTask() ?: return
            dispatcher.dispatchYield(this, Worker(task))
        }
    }
    private inner class Worker(private var task: Runnable) : Runnable {
        override fun run() {
            var fairnessCounter = 0
            while (true) {
                try {
                    task.run()
                } catch (e: Throwable) {
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                task = takeNextTask() ?: return
                // after 16 tasks, hand the worker back to the underlying dispatcher if it asks for it
                if (++fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this@LimitedDispatcher)) {
                    dispatcher.dispatch(this@LimitedDispatcher, this)
                    return
                }
            }
        }
    }

    companion object {
        val runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(
            LimitedDispatcher::class.java,
            LimitedDispatcher::runningWorkers.name
        ) as AtomicIntegerFieldUpdater<LimitedDispatcher>
    }
}
