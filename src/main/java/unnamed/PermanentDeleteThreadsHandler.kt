/*
 * Runs a permanent-delete task by logging the thread ids and removing those threads from the
 * task's folder type through ThreadFolderManager. Success or failure travels in the Completable
 * that execute returns, and createResult always yields an empty result.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class PermanentDeleteThreadsHandler(
    private val threadLocalStateHelper: ThreadFolderManager,
) : TaskHandler<PermanentDeleteThreadTask> {

    companion object {
        private val logger = LoggerFactory.getLogger(PermanentDeleteThreadsHandler::class.java, "task")
    }

    override fun execute(task: PermanentDeleteThreadTask): Completable {

        // Only ids are passed on, so any other data in threadInfos plays no part in the removal.
        val threadIds = task.threadInfos.map { it.threadId }
        logger.debug("Threads to be deleted permanently = $threadIds")

        return threadLocalStateHelper.removeThreadsFromFolder(
            threadIds,
            task.folderType
        )
    }

    override fun createResult(task: PermanentDeleteThreadTask): Single<Result> {
        return Single.just(Result.Empty)
    }
}
