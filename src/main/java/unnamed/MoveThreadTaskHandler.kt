package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Carries out a [MoveThreadTask] on the device (archive, move to a folder, back to the inbox):
 * each stored thread leaves the folder of the task's source type for its destination at once, and
 * the moves are kept on the task so an undo ([submit]) puts the threads back. The server gets the
 * task in a batch (BatchTaskHandler).
 */
class MoveThreadTaskHandler(
    private val threadLocalStateHelper: ThreadFolderManager,
    private val threadService: ThreadSyncService,
    private val folderService: FolderService,
) : TaskSink<MoveThreadTask> {

    override fun execute(task: MoveThreadTask): Completable =
        Single.fromCallable {
            val sourceFolderId = task.sourceFolderType?.let { folderService.getFolderByTypeSync(it)?.id }
            task.threadInfoList.associate { info ->
                val oldFolderIds = threadService.getThreadSync(info.threadId)?.folderIds?.toList().orEmpty()
                info.threadId to MoveThreadState(oldFolderIds, oldFolderIds.filter { it != sourceFolderId }.toSet() + task.destinationFolder.id)
            }
        }.flatMap { threadLocalStateHelper.applyFolderMoves(task.threadInfoList.map { it.threadId }, it) }
            .doOnSuccess { task.threadStates = it }
            .ignoreElement()

    override fun submit(task: MoveThreadTask) {
        task.threadStates?.let { threadLocalStateHelper.revertFolderMoves(it) }
    }

    override fun createResult(task: MoveThreadTask): Single<Result> = Single.just(Result.Empty)
}
