/*
 * Applies label additions and removals to every message of the task's threads in a single
 * MessageFolderMover update. createResult always yields Result.Empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class MessageSyncTaskHandler(private val messageLocalStateHelper: MessageFolderMover) :
    TaskHandler<ApplyMessageLabelTask> {

    /**
     * No check is needed, so this always completes with Result.Empty.
     */
    override fun createResult(task: ApplyMessageLabelTask): Single<Result> =
        Single.just(Result.Empty)

    override fun execute(task: ApplyMessageLabelTask): Completable {
        val localIds = ArrayList<String>()
        // Flattens all threads' message ids into one list. A thread with null messageIds throws
        // here.
        task.threads.forEach { thread -> localIds.addAll(thread.messageIds!!) }

        return messageLocalStateHelper.updateMessageLabels(localIds, task.labelsToAdd, task.labelsToRemove)
    }
}
