package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Makes the device-side change of a thread task at once (TaskHandler.execute): read, label and
 * pin changes of threads.
 */
class ThreadFolderManager(
    private val threadService: ThreadSyncService,
    private val folderService: FolderService,
) {
    fun setThreadsStarred(threadIds: List<Long>, unread: Boolean): Completable =
        threadService.setUnread(threadIds, unread).ignoreElements()

    fun updateThreadLabels(threadIds: List<Long>, labelsAdded: Set<Int>, labelsRemoved: Set<Int>): Completable =
        threadService.updateLabels(threadIds, labelsAdded, labelsRemoved).ignoreElements()

    fun pinThreadInFolder(isPinned: Boolean, folder: Folder, threadId: Long): Completable =
        folderService.updateThreadFolderProperties(isPinned, folder.id, threadId)

    /** Deletes the threads from the device, as deleted for good from the folder of [folderType]. */
    fun removeThreadsFromFolder(threadIds: List<Long>, folderType: FolderType): Completable =
        Completable.fromAction { threadService.deleteThreads(threadIds) }
            .doOnComplete { logger.debug("Deleted ${threadIds.size} threads of the $folderType folder") }

    /** Gives each stored thread the new folders of its move; emits the moves, for undo. */
    fun applyFolderMoves(threadIds: List<Long>, updatedFolderMoves: Map<Long, MoveThreadState>): Single<Map<Long, MoveThreadState>> =
        Single.fromCallable {
            threadIds.forEach { id -> updatedFolderMoves[id]?.let { setFolders(id, it.newFolderIds) } }
            updatedFolderMoves
        }

    /** Undoes [applyFolderMoves]: each thread back in its old folders. */
    fun revertFolderMoves(folderMoves: Map<Long, MoveThreadState>) {
        folderMoves.forEach { (id, move) -> setFolders(id, move.oldFolderIds) }
    }

    private fun setFolders(threadId: Long, folderIds: Collection<Int>) {
        val thread = threadService.getThreadSync(threadId) ?: return
        thread.folderIds = folderIds.toMutableList()
        // Saved with its folder mappings, which the folder lists read.
        threadService.replaceThread(threadId, thread)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ThreadFolderManager::class.java, "thread-local-state")
    }
}
