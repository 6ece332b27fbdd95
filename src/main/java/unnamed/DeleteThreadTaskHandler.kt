package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Carries out a [DeleteThreadTask] on the device: each stored thread goes to the trash at once,
 * out of every folder it was in (the server moves all of the thread's messages there), and the
 * moves are kept on the task so an undo ([submit]) puts the threads back. The server gets the task
 * in a batch (BatchTaskHandler).
 */
class DeleteThreadTaskHandler(
    private val threadLocalStateHelper: ThreadFolderManager,
    private val threadService: ThreadSyncService,
    private val folderService: FolderService,
) : TaskSink<DeleteThreadTask> {

    override fun execute(task: DeleteThreadTask): Completable =
        Single.fromCallable {
            val trashId = folderService.getFolderByTypeSync(FolderType.TRASH)!!.id
            task.threadInfoList.associate { info ->
                val oldFolderIds = threadService.getThreadSync(info.threadId)?.folderIds?.toList().orEmpty()
                info.threadId to MoveThreadState(oldFolderIds, setOf(trashId))
            }
        }.flatMap { threadLocalStateHelper.applyFolderMoves(task.threadInfoList.map { it.threadId }, it) }
            .doOnSuccess { task.threadStates = it }
            .ignoreElement()

    override fun submit(task: DeleteThreadTask) {
        task.threadStates?.let { threadLocalStateHelper.revertFolderMoves(it) }
    }

    override fun createResult(task: DeleteThreadTask): Single<Result> = Single.just(Result.Empty)
}
