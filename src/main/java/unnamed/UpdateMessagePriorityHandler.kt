/*
 * Sets the priority flag on every message of the task's thread through the local state helper. It
 * logs when the update is subscribed, and its result is always Empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

internal class UpdateMessagePriorityHandler(
   private val messageLocalStateHelper: MessageFolderMover
) : TaskHandler<UpdateMessagePriorityTask> {
    override fun execute(task: UpdateMessagePriorityTask): Completable {
        // messageIds must not be null; the !! throws when execute is called, before any
        // Completable exists.
        val messageIds = task.threadInfo.messageIds!!
        val isPriority = task.priority
        return messageLocalStateHelper.setMessagesPriority(
            ids = messageIds,
            isPriority = isPriority
        ).doOnSubscribe {
            logger.debug("Updating message priority, messageIds: $messageIds, priority: $isPriority")
        }
    }

    override fun createResult(task: UpdateMessagePriorityTask): Single<Result> {
        return Single.just(Result.Empty)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(UpdateMessagePriorityHandler::class.java, "task")
    }
}
