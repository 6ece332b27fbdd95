package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Carries out a [DeleteThreadTask] on the device: each stored thread goes to the trash at once,
 * out of the folder it was shown in (out of every folder when the task names none, as the server
 * moves the thread's messages of that folder), and the moves are kept on the task so an undo
 * ([submit]) puts the threads back. The server gets the task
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
            val sourceFolderId = task.sourceFolderType?.let { folderService.getFolderByTypeSync(it)?.id }
            task.threadInfoList.associate { info ->
                val oldFolderIds = threadService.getThreadSync(info.threadId)?.folderIds?.toList().orEmpty()
                val kept = if (sourceFolderId == null) emptySet() else oldFolderIds.filter { it != sourceFolderId }.toSet()
                info.threadId to MoveThreadState(oldFolderIds, kept + trashId)
            }
        }.flatMap { threadLocalStateHelper.applyFolderMoves(task.threadInfoList.map { it.threadId }, it) }
            .doOnSuccess { task.threadStates = it }
            .ignoreElement()

    override fun submit(task: DeleteThreadTask) {
        task.threadStates?.let { threadLocalStateHelper.revertFolderMoves(it) }
    }

    override fun createResult(task: DeleteThreadTask): Single<Result> = Single.just(Result.Empty)
}
