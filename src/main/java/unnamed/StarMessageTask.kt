/*
 * Handles a SyncTask by gathering the message ids from every thread in the task. It asks
 * MessageFolderMover to apply the task's star state to those ids locally, and createResult always
 * gives Result.Empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class StarMessageTask(
    private val messageLocalStateHelper: MessageFolderMover
) : TaskHandler<SyncTask> {

    companion object {
        private val TASK_KEY = LoggerFactory.getLogger(StarMessageTask::class.java, "task")
    }

    override fun execute(task: SyncTask): Completable {
        val threadInfos = task.threadInfos
        val starState = task.starState
        val messageIds = mutableListOf<String>().apply {
            threadInfos.forEach { threadInfo ->
                addAll(threadInfo.messageIds!!)
            }
        }
        val updateMesssageLocally = messageLocalStateHelper.markMessagesStarred(messageIds, starState)
        // The log runs when the Completable is subscribed, not when execute returns, so nothing is
        // logged unless the caller subscribes.
        return updateMesssageLocally.doOnSubscribe {
            TASK_KEY.info("Updating message star state locally, messageId: $messageIds, starState:$starState")
        }
    }

    override fun createResult(task: SyncTask): Single<Result> = Single.just(Result.Empty)
}
