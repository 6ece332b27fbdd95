/*
 * Task handler that passes the thread ids of an UpdateThreadReadStateTask and its unread flag to
 * the thread helper's setThreadsStarred call, logging when that Completable is subscribed.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class MarkThreadsReadTask(private val threadLocalStateHelper: ThreadFolderManager) : TaskHandler<UpdateThreadReadStateTask> {

    override fun execute(task: UpdateThreadReadStateTask): Completable {
        val ids = task.threads
        val unreadState = task.unread
        val threadIds = ids.map { it.threadId }

        return threadLocalStateHelper.setThreadsStarred(threadIds, unreadState)
            .doOnSubscribe { TAG.debug("Updating threads read state locally, threadIds: $threadIds, unreadState:$unreadState") }
    }

    /**
     * The result is always Result.Empty, whatever the update did.
     */
    override fun createResult(task: UpdateThreadReadStateTask): Single<Result> = Single.just(Result.Empty)

    companion object {
        private val TAG: Logger = LoggerFactory.getLogger(MarkThreadsReadTask::class.java, "task")
    }
}
