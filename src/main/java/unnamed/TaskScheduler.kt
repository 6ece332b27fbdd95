package unnamed

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Runs a task's server request (TaskHandler.createResult) for TaskManager, marking the task and
 * the tasks it batches as running in the [taskQueue] meanwhile. A failed request is tried again,
 * after 2, 4, 8 ... (at most 60) seconds, up to the task's own number of retries (3 when it sets
 * none) and only while [execute]'s shouldRetry still holds; then the error is passed on.
 */
class TaskScheduler(private val taskQueue: TaskQueue) {

    fun <T : RequestTask> execute(task: T, worker: TaskHandler<T>, shouldRetry: (RequestTask) -> Boolean): Single<Result> {
        val maxRetries = task.getMaxRetries().takeIf { it >= 0 } ?: DEFAULT_RETRIES
        val covered = (task as? BatchRequestTask)?.tasks.orEmpty() + task
        return Single.defer { worker.createResult(task) }
            .retryWhen { errors ->
                errors.zipWith(Flowable.range(1, maxRetries + 1)) { error, attempt -> error to attempt }
                    .flatMap { (error, attempt) ->
                        if (attempt > maxRetries || !shouldRetry(task)) {
                            Flowable.error(error)
                        } else {
                            logger.warn("Task failed, retry $attempt of $maxRetries: $task", error)
                            Flowable.timer(minOf(1L shl attempt, 60L), TimeUnit.SECONDS)
                        }
                    }
            }
            .doOnSubscribe { covered.forEach { taskQueue.setRunning(it, true) } }
            .doFinally { covered.forEach { taskQueue.setRunning(it, false) } }
    }

    companion object {
        private const val DEFAULT_RETRIES = 3
        private val logger = LoggerFactory.getLogger(TaskScheduler::class.java, "task-scheduler")
    }
}
