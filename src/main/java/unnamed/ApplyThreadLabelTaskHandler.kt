package unnamed

import io.reactivex.Single
import io.reactivex.Completable

class ApplyThreadLabelTaskHandler(private val threadLocalStateHelper: ThreadFolderManager) :
        TaskHandler<ApplyThreadLabelTask> {
    override fun createResult(task: ApplyThreadLabelTask): Single<Result> = Single.just(Result.Empty)

    override fun execute(task: ApplyThreadLabelTask): Completable {
        // Passes the thread id of each thread, with the labels added and removed.
        return threadLocalStateHelper.updateThreadLabels(
            task.threads.map { it.threadId },
            task.labelsAdded,
            task.labelsRemoved
        )
    }
}
