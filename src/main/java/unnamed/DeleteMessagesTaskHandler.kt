/*
 * Permanently deletes a task's messages by flattening every thread's message ids and passing them,
 * with the task's folder, to the folder mover; createResult is always empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class DeleteMessagesTaskHandler(
    private val messageLocalStateHelper: MessageFolderMover
) : TaskHandler<PermanentDeleteMessageTask> {
    companion object {
        private val logger = LoggerFactory.getLogger(DeleteMessagesTaskHandler::class.java, "task")
    }

    override fun execute(task: PermanentDeleteMessageTask): Completable {
        // Ids keep thread order; a thread with null messageIds makes !! throw.
        val messageIds: List<String> = task.threads.flatMap { it.messageIds!! }
        logger.debug("Messages to be deleted permanently = $messageIds")
        return messageLocalStateHelper.deleteMessagesFromFolder(messageIds, task.folder)
    }

    override fun createResult(task: PermanentDeleteMessageTask): Single<Result> {
        return Single.just(Result.Empty)
    }
}
