package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Carries out one kind of task (TaskManager): [execute] makes its change on the device as soon as
 * it is made, [createResult] is the request to the server, run when the queue reaches the task.
 */
interface TaskHandler<T : RequestTask> {
    fun execute(task: T): Completable

    fun createResult(task: T): Single<Result>
}
