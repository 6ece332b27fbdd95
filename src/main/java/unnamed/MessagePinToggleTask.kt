/*
 * Handles a pin toggle task by pinning or unpinning one message through setMessagePinned, then
 * reports an empty result. Only the first thread and its first message id are used.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class MessagePinToggleTask(
    private val messageLocalStateHelper: MessageFolderMover
) : TaskHandler<ToggleMessagePinTask> {

    override fun execute(task: ToggleMessagePinTask): Completable {
        // An empty thread list makes first() throw; null messageIds throws at the !! below, and an
        // empty messageIds list makes its first() throw.
        val threadInfo = task.threadInfoList.first()
        logger.debug("Message to be pinned = $threadInfo isPin = ${task.pin}")
        return messageLocalStateHelper.setMessagePinned(
            isPin = task.pin,
            folderId = task.folderId,
            threadId = threadInfo.threadId,
            messageId = threadInfo.messageIds!!.first()
        )
    }

    override fun createResult(task: ToggleMessagePinTask): Single<Result> {
        return Single.just(Result.Empty)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(MessagePinToggleTask::class.java, "toggle-message-pin-task")
    }
}
