package unnamed

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * What ThreadActionsRouter asks of either handler: each action on threads becomes a queued task
 * that TaskManager carries out on the device and then sends. A move names its destination folder,
 * which is looked up by kind first. The two handlers differ only in the tasks they make: whole
 * threads (conversation view) or the messages of the threads. A move or delete names the messages
 * it takes (those of the folder it is made from), as the undo snackbar counts them.
 */
abstract class ThreadTaskActions(
    private val taskManager: TaskManager,
    private val folderService: FolderService,
    private val messageSync: MessageSyncService,
) {
    private val messageDao get() = messageSync.messageDao

    protected abstract fun move(threads: List<ThreadInfo>, folder: Folder, sourceFolderType: FolderType?): RequestTask
    protected abstract fun trash(threads: List<ThreadInfo>, sourceFolderType: FolderType?, trash: Folder): RequestTask
    protected abstract fun mark(threads: List<ThreadInfo>, state: ThreadState): RequestTask
    protected abstract fun label(threads: List<ThreadInfo>, added: Set<Int>, removed: Set<Int>): RequestTask
    protected abstract fun priority(thread: ThreadInfo, priority: Boolean, senders: List<String>?, moveExisting: Boolean, domains: List<String>?): RequestTask
    protected abstract fun pin(thread: ThreadInfo, pin: Boolean, folder: Folder): RequestTask
    protected abstract fun permanentDelete(threads: List<ThreadInfo>, folder: Folder): RequestTask

    /** Archives the thread, from the folder of kind [folderType]. */
    fun moveThread(threadInfo: ThreadInfo, folderType: FolderType?, messageSieve: ThreadSieve? = null) =
        toFolderOfType(listOf(threadInfo), FolderType.ARCHIVE, folderType ?: messageSieve.folderType())

    /** Puts the threads where the sieve shows: into its folder, or under its label. */
    fun sieveThreads(threadInfoList: List<ThreadInfo>, threadSieve: ThreadSieve) {
        when (val source = threadSieve.source) {
            is DrawerFolder -> run(move(threadInfoList, source.folder, null))
            is DrawerLabel -> run(label(threadInfoList, setOf(source.label.id), emptySet()))
        }
    }

    fun performAction(action: BulkAction, threadSieve: ThreadSieve, threadInfoList: List<ThreadInfo>, selectedCount: Int?) {
        logger.info("Bulk ${action} on ${selectedCount ?: threadInfoList.size} threads")
        when (action) {
            ArchiveAction -> toFolderOfType(threadInfoList, FolderType.ARCHIVE, threadSieve.folderType())
            TrashAction -> deleteThreads(threadInfoList, threadSieve)
            is MoveToFolderAction -> moveThreadsToFolder(threadInfoList, action.folder, threadSieve)
            is MarkAction -> applyThreadState(action.markType, threadInfoList, threadSieve)
            is PermanentDeleteAction -> withFolder(action.folderType) { run(permanentDelete(threadInfoList, it)) }
        }
    }

    fun deleteThread(threadInfo: ThreadInfo, messageSieve: ThreadSieve? = null) =
        deleteThreads(listOf(threadInfo), messageSieve)

    /** Trashes the threads; those shown in the trash are deleted for good. */
    fun deleteThreads(threadInfoList: List<ThreadInfo>, threadSieve: ThreadSieve?) = withFolder(FolderType.TRASH) {
        val source = threadSieve.folderType()
        val threads = threadInfoList.withMessageIds(source)
        run(if (source == FolderType.TRASH) permanentDelete(threads, it) else trash(threads, source, it))
    }

    /** Takes the thread out of [currentFolderType] (archive, spam, trash) back to the inbox. */
    fun changeFolder(threadInfo: ThreadInfo, currentFolderType: FolderType) =
        changeFolders(listOf(threadInfo), currentFolderType)

    fun changeFolders(threadInfoList: List<ThreadInfo>, currentFolderType: FolderType) =
        toFolderOfType(threadInfoList, FolderType.INBOX, currentFolderType)

    fun moveThreadToFolder(threadInfo: ThreadInfo, destFolder: Folder, sourceFolderType: FolderType?, messageSieve: ThreadSieve? = null) =
        moveTo(listOf(threadInfo), destFolder, sourceFolderType ?: messageSieve.folderType())

    fun moveThreadsToFolder(threadInfoList: List<ThreadInfo>, destinationFolder: Folder, threadSieve: ThreadSieve) =
        moveTo(threadInfoList, destinationFolder, threadSieve.folderType())

    /** Sets or clears state bits of the thread; the priority bit (4096) is the one with a task. */
    fun setThreadFlag(isSet: Boolean, flags: Int, threadInfo: ThreadInfo, sieveFlags: Int, sieve: ThreadSieve? = null, performOperation: Boolean = false) {
        if (flags and PRIORITY_FLAG != 0) {
            run(priority(threadInfo, isSet, null, performOperation, null))
        } else {
            logger.warn("No task sets flags $flags (sieve flags $sieveFlags)")
        }
    }

    fun applyThreadState(threadState: ThreadState, threadInfoList: List<ThreadInfo>, threadSieve: ThreadSieve) =
        run(mark(threadInfoList, threadState))

    /** Moves the thread to the priority or the other inbox; with the request's senders and domains, their future mail too. */
    fun changeCategory(changeCategory: ChangeCategory, sourceHook: ActionLocation) {
        logger.info("Category change from $sourceHook")
        val thread = ThreadInfo(changeCategory.threadId, 0, changeCategory.messageId?.let { listOf(it) })
        run(
            priority(
                thread, changeCategory.toPriority, changeCategory.senders.takeIf { changeCategory.moveExistingMessages },
                changeCategory.moveExistingMessages, changeCategory.domains.takeIf { changeCategory.applyToDomain },
            ),
        )
    }

    fun applyStateToThread(threadState: ThreadState, threadInfoList: ThreadInfo, messageSieve: ThreadSieve? = null) =
        run(mark(listOf(threadInfoList), threadState))

    /** Pins or unpins the thread in the folder [folderId]; [pinnedCount] is how many it holds pinned after this. */
    fun togglePin(pin: Boolean, folderId: Int, threadInfo: ThreadInfo, pinnedCount: Int) {
        logger.debug("Pin $pin for thread ${threadInfo.threadId} in folder $folderId, $pinnedCount pinned after it")
        Single.fromCallable { folderService.getFolderById(folderId) ?: throw NoSuchElementException("No folder $folderId") }
            .subscribeOn(Schedulers.io())
            .subscribe({ run(pin(threadInfo, pin, it)) }) { logger.error("No folder $folderId to pin in", it) }
    }

    private fun run(task: RequestTask) = taskManager.executeTask(task)

    private fun toFolderOfType(threads: List<ThreadInfo>, type: FolderType, sourceFolderType: FolderType?) =
        withFolder(type) { run(move(threads.withMessageIds(sourceFolderType), it, sourceFolderType)) }

    private fun moveTo(threads: List<ThreadInfo>, folder: Folder, sourceFolderType: FolderType?) {
        Single.fromCallable { threads.withMessageIds(sourceFolderType) }
            .subscribeOn(Schedulers.io())
            .subscribe({ run(move(it, folder, sourceFolderType)) }) { logger.error("No messages to move to ${folder.type}", it) }
    }

    /**
     * Each thread that names no messages with its stored ones in the folder of [sourceFolderType]; all of
     * them without one, or where the stored messages are not (yet) filed there. A thread with none stored
     * yet has them fetched (and stored) first, as its screen does (runs on a background thread).
     */
    private fun List<ThreadInfo>.withMessageIds(sourceFolderType: FolderType?): List<ThreadInfo> {
        val source by lazy { sourceFolderType?.let { folderService.getFolderByTypeSync(it) } }
        return map { info ->
            if (!info.messageIds.isNullOrEmpty()) return@map info
            val stored = messageDao.getMessageIdsForThread(info.threadId).ifEmpty {
                runCatching { messageSync.fetchMessagesForThread(info.threadId).blockingFirst() }
                    .onFailure { logger.warn("Messages of thread ${info.threadId} not fetched", it) }
                messageDao.getMessageIdsForThread(info.threadId)
            }
            info.copy(messageIds = source?.let { messageDao.getMessageIdsForThreads(listOf(info.threadId), it.id) }?.takeIf { it.isNotEmpty() }
                ?: stored)
        }
    }

    private fun withFolder(type: FolderType, then: (Folder) -> Unit) {
        folderService.getFolderByTypeSingle(type)
            .subscribeOn(Schedulers.io())
            .subscribe(then) { logger.error("No $type folder for the action", it) }
    }

    private fun ThreadSieve?.folderType(): FolderType? = (this?.source as? DrawerFolder)?.folder?.type

    companion object {
        private const val PRIORITY_FLAG = 4096
        private val logger = LoggerFactory.getLogger(ThreadTaskActions::class.java, "thread-actions")
    }
}

/** Acts on whole threads, as conversation view shows them. */
class ThreadActionsHandler(taskManager: TaskManager, folderService: FolderService, messageSync: MessageSyncService) :
    ThreadTaskActions(taskManager, folderService, messageSync) {
    override fun move(threads: List<ThreadInfo>, folder: Folder, sourceFolderType: FolderType?) =
        MoveThreadTask(threads, folder, sourceFolderType)

    override fun trash(threads: List<ThreadInfo>, sourceFolderType: FolderType?, trash: Folder) =
        DeleteThreadTask(threads, sourceFolderType)

    override fun mark(threads: List<ThreadInfo>, state: ThreadState) = when (state) {
        ThreadState.READ, ThreadState.UNREAD -> UpdateThreadReadStateTask(threads, state == ThreadState.UNREAD)
        ThreadState.STARRED, ThreadState.UNSTARRED -> UpdateThreadStarStateTask(threads, state == ThreadState.STARRED)
    }

    override fun label(threads: List<ThreadInfo>, added: Set<Int>, removed: Set<Int>) =
        ApplyThreadLabelTask(threads, added, removed)

    override fun priority(thread: ThreadInfo, priority: Boolean, senders: List<String>?, moveExisting: Boolean, domains: List<String>?) =
        UpdateThreadPriorityTask(thread, priority, senders, moveExisting, domains)

    override fun pin(thread: ThreadInfo, pin: Boolean, folder: Folder) = ToggleThreadPinTask(listOf(thread), pin, folder)

    override fun permanentDelete(threads: List<ThreadInfo>, folder: Folder) = PermanentDeleteThreadTask(threads, folder.type)
}
