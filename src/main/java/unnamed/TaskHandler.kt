package unnamed

import io.reactivex.Single
import io.reactivex.Completable

class TaskHandler(private val threadLocalStateHelper: ThreadFolderManager) :
        TaskHandler2<MessageTask> {
    override fun createResult(task: MessageTask): Single<Result> = Single.just(Result.Empty)

    override fun execute(task: MessageTask): Completable {
        // Passes the thread id of each j() item, with h() and i().
        return threadLocalStateHelper.updateThreadLabels(
            task.j().map { it.threadId },
            task.h(),
            task.i()
        )
    }
}
