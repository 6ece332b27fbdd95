/*
 * Moves every message of a task's threads to the task's folder in local storage, and supports
 * undoing that move. execute logs on subscribe, stops the move_to_folder performance action on
 * success, and stores the returned initial states on the task. submit later restores those states,
 * so it has an effect only after execute has succeeded.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.Single

class MoveToFolderTaskHandler(
    private val messageLocalStateHelper: MessageFolderMover,
    private val performanceTracker: PerformanceTracker
) : TaskSink<MoveMessageTask> {


    override fun execute(task: MoveMessageTask): Completable {
        val threads = task.threads
        val folder = task.folder
        // Throws NullPointerException if any thread has null messageIds.
        val messages = threads.flatMap { it.messageIds!! }

        return messageLocalStateHelper.moveMessages(messages, folder.id)
            .doOnSubscribe(LocalMoveLogger(folder, messages))
            .doOnSuccess {
                performanceTracker.stopAction("move_to_folder", emptyMap())
                task.initialStates = it
            }
            .ignoreElement()
    }

    override fun createResult(task: MoveMessageTask): Single<Result> {
        return Single.just(Result.Empty)
    }

    override fun submit(task: MoveMessageTask) {
        // Without stored states, nothing is restored and only an info line is logged.
        task.initialStates?.let {
            messageLocalStateHelper.updateMessageFolders(it)
        } ?: logger.info("Unable to perform undo, no initial state found for task: $task")
    }

    class LocalMoveLogger(private val folder: Folder, private val messageIds: List<String>) : Function1<Disposable, Unit> {
        override fun invoke(it: Disposable) {
            logger.info("Moving messages locally to ${folder.name}. Messages : ${messageIds.toString()}")
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(MoveToFolderTaskHandler::class.java, "task")
    }
}
