/*
 * Handles UpdateMessageReadStateTask by flattening every thread's message ids into one list and
 * marking them with the task's unread state through MessageFolderMover. The task's result is
 * always empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class MessageReadStateTask(
    private val messageLocalStateHelper: MessageFolderMover
) : TaskHandler<UpdateMessageReadStateTask> {

    companion object {
        val logger: Logger = LoggerFactory.getLogger(
            MessageReadStateTask::class.java,
            "task",
        )
    }

    override fun execute(task: UpdateMessageReadStateTask): Completable {
        val threads = task.threadInfoList
        val unreadState = task.unreadState
        val messageIds = mutableListOf<String>()
        threads.forEach { messageIds.addAll(it.messageIds!!) }
        // Logging runs on subscription, so nothing is logged until the Completable is subscribed,
        // and it logs again on each resubscribe.
        return messageLocalStateHelper.markMessagesUnread(messageIds, unreadState).doOnSubscribe {
            logger.debug("Updating message read state locally, messageIds: $messageIds, unreadState:$unreadState")
        }
    }

    override fun createResult(task: UpdateMessageReadStateTask): Single<Result> {
        return Single.just(Result.Empty)
    }
}
