/*
 * Runs a pin toggle task by logging it and asking ThreadFolderManager to pin or unpin a thread in
 * the task's folder.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class ThreadPinTaskHandler(private val threadLocalStateHelper: ThreadFolderManager) :
    TaskHandler<ToggleThreadPinTask> {

    override fun execute(task: ToggleThreadPinTask): Completable {
        // Only the first entry of task.threads is used; any later threads are ignored.
        val thread =
            task.threads.first()
        val isPinned = task.isPinned
        LOGGER.log("Thread to be pinned = $thread isPinned = $isPinned")

        return threadLocalStateHelper.pinThreadInFolder(
            task.isPinned,
            task.folder, thread.threadId
        )
    }

    /**
     * Initial state is always Result.Empty, whatever the task holds.
     */
    override fun createResult(task: ToggleThreadPinTask):
            Single<Result> = Single.just(Result.Empty)

    companion object {
        // Shared by all instances and tagged toggle-thread-pin-task.
        private val LOGGER =
            LoggerFactory.getLogger(ThreadPinTaskHandler::class.java, "toggle-thread-pin-task")
    }
}
