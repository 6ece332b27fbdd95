package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Moves a thread into or out of the priority inbox on the device (the task's messages take or lose
 * the priority bit) before the queue sends the task to the server.
 */
internal class UpdateThreadPriorityHandler(
    private val messageLocalStateHelper: MessageFolderMover
) : TaskHandler<UpdateThreadPriorityTask> {
    override fun execute(task: UpdateThreadPriorityTask): Completable =
        messageLocalStateHelper.setMessagesPriority(task.threadInfo.messageIds.orEmpty(), task.priority)

    override fun createResult(task: UpdateThreadPriorityTask): Single<Result> = Single.just(Result.Empty)
}
