package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * A wrapper around an [ExecutorService] that rejects new tasks during the shutdown procedure and allows termination
 * procedure to await the completion of the provided tasks
 */
class GuardedExecutor(val executorService: ExecutorService) {

    private val lock = Object()
    private var isShutdown = false
    private var terminationLatch: CountDownLatch? = null
    private var runningCount: Int = 0

    /**
     * Submit the [task] for execution if the executor has not yet started shutting-down procedure.
     * Otherwise, return an already cancelled future
     */
    fun submitTask(task: Runnable): Future<*> {
        // The check and the increment share one lock, so no task is accepted uncounted once
        // shutdown has begun.
        synchronized(lock) {
            if (isShutdown) return FutureUtils.immediateCancelledFuture()
            else runningCount++
        }

        val guardedExecutor = this
        return executorService.submit(Runnable {
            try {
                task.run()
            } finally {
                // The decrement and countDown run under the same lock that sizes the latch. Each
                // task still running at shutdown counts it down exactly once. Tasks that finished
                // earlier were already excluded from runningCount.
                synchronized(guardedExecutor.lock) {
                    guardedExecutor.runningCount--
                    terminationLatch?.countDown()
                }
            }
        })
    }

    /**
     * Shutdowns the executor, prevent any new task from being scheduled and awaits the shutdown of all running tasks
     * Return true if termination completed and false if the shutdown is still running
     *
     * @throws Exception If executor has already been shutdown
     */
    @Throws(Exception::class)
    fun shutdownAndAwait(timeout: Long, unit: TimeUnit): Boolean{
        synchronized(lock) {
            if (isShutdown)
                throw Exception("executor has already been shutdown")
            isShutdown = true
            // The latch starts at the number of unfinished tasks. A count of 0 means await returns
            // true at once.
            terminationLatch = CountDownLatch(runningCount)
        }

        // shutdown() does not wait for tasks. Waiting happens only through the latch below.
        executorService.shutdown()

        // Returns false if the timeout passes before every counted task has finished.
        return terminationLatch?.await(timeout, unit) ?: false
    }
}
