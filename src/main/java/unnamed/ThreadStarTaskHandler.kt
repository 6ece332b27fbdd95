package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Carries out an [UpdateThreadStarStateTask] on the device: the stored threads are starred or
 * unstarred at once; the server gets the task in a batch (BatchTaskHandler).
 */
class ThreadStarTaskHandler(private val threadService: ThreadSyncService) : TaskHandler<UpdateThreadStarStateTask> {

    /** Deferred, so the stored threads are changed where the task manager subscribes (off the main thread). */
    override fun execute(task: UpdateThreadStarStateTask): Completable = Completable.defer {
        threadService.setStarred(task.threadInfoList.map { it.threadId }, task.starState).ignoreElements()
    }

    override fun createResult(task: UpdateThreadStarStateTask): Single<Result> = Single.just(Result.Empty)
}
