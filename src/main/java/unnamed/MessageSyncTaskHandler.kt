package unnamed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class MessageSyncTaskHandler(private val messageLocalStateHelper: MessageFolderMover) :
    TaskHandler2<MessageSyncTask> {

    /**
     * No check is needed, so this always completes with Result.Empty.
     */
    override fun createResult(task: MessageSyncTask): Single<Result> =
        Single.just(Result.Empty)

    override fun execute(task: MessageSyncTask): Completable {
        val localIds = ArrayList<String>()
        // Collects the message ids of every thread. A thread with null messageIds throws.
        task.threads.forEach { thread -> localIds.addAll(thread.messageIds!!) }

        return messageLocalStateHelper.updateMessageLabels(localIds, task.labelsToAdd, task.labelsToRemove)
    }
}
