/*
 * Handles a delete task by moving its messages into the trash folder and later putting them back.
 * execute looks up the trash folder, moves every message id of the task's threads there and stores
 * the returned map of previous folders on the task. submit reapplies that map, so it has an effect
 * only after execute has succeeded.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class MoveToTrashTaskHandler(
    private val messageLocalStateHelper: MessageFolderMover,
    private val folderService: FolderService,
    private val performanceTracker: PerformanceTracker
) : TaskSink<DeleteMessageTask> {

    companion object {
        private val LOG = LoggerFactory.getLogger(MoveToTrashTaskHandler::class.java, "task")
    }

    override fun createResult(task: DeleteMessageTask): Single<Result> = Single.just(Result.Empty)

    override fun execute(task: DeleteMessageTask): Completable {
        return folderService.getTrashFolder()
            .doOnSuccess { trashFolder -> LOG.debug("Found trash folder: $trashFolder") }
            .flatMapCompletable { trashFolder ->

                val allMessageIds = task.threadInfoList
                    .flatMap { it.messageIds!! }

                LOG.debug("Moving messages with id: $allMessageIds")

                // A thread whose messageIds is null makes the !! above throw, which fails the
                // returned Completable.
                messageLocalStateHelper.moveMessages(allMessageIds, trashFolder.id)
                    .doOnSuccess { oldFolders ->
                        LOG.debug("Save old messages: ${oldFolders.keys}, and trash folder: $trashFolder")
                        // submit needs this stored map to restore the folders; without it, submit
                        // only logs.
                        task.labelStates = oldFolders
                    }
                    .ignoreElement()
            }
            .doOnComplete {
                // Runs only when the move completes, so an error never stops the tracked action.
                performanceTracker.stopAction(
                    "move_to_folder",
                    emptyMap()
                )
            }
    }

    override fun submit(task: DeleteMessageTask) {
        task.labelStates
            ?.also { messageLocalStateHelper.updateMessageFolders(it) }
            ?: LOG.debug("Unable to perform undo, no initial state found for task: $task")
    }
}
