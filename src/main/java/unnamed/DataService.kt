package unnamed

import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import to.go.zennenex.AccountPreferencesService

/**
 * What the mail screens read and change, over the session's thread and message services: in
 * conversation view a list shows threads, otherwise each message as a row of its own.
 */
class DataService(
    private val threadService: ThreadSyncService,
    private val messageService: MessageSyncService,
    private val accountPreferencesService: AccountPreferencesService,
    private val taskManager: TaskManager,
    private val bulkOperations: BulkOperations,
    private val folderService: FolderService,
    private val deltaStore: DeltaStore,
) {
    /** The rows of a sieve, newest first, pinned ones on top when [showPinnedOnTop]. */
    fun getThreads(
        threadSieve: ThreadSieve,
        exFolderIds: List<Int>,
        showPinnedOnTop: Boolean,
    ): DataSource.Factory<Int, ExtendedThread> =
        if (accountPreferencesService.isReadReceiptsEnabled()) {
            threadService.getThreadsPager(threadSieve, exFolderIds, showPinnedOnTop)
        } else {
            messageService.createPagingSource(threadSieve, exFolderIds, showPinnedOnTop)
                .map { ExtendedThread(it.message.toMessageRow(), it.isPinned) }
        }

    /** A message as a one-message thread row; its messageId tells the row is a message. */
    fun Message.toMessageRow() = MessageThread(
        cid = cid,
        id = threadId,
        unreadCount = if (isUnread) 1 else 0,
        starCount = if (isStarred) 1 else 0,
        uniqueMessageCount = 1,
        attachmentCount = files.size,
        draftCount = if (isDraft) 1 else 0,
        subject = subject,
        snippet = snippet,
        folderIds = mutableListOf(folderId),
        lastMessageReceivedTimestamp = headers.date.takeUnless { isDraft },
        lastMessageDraftTimestamp = headers.date.takeIf { isDraft },
        state = state,
        threadParticipant = recipientsBundle,
        labelIds = labelIds,
        messageId = messageId,
    )

    /** Sends the undo queue's tasks on now, without waiting for their undo time. */
    fun executePendingTask() = taskManager.scheduleUndo()

    /** Takes back the latest undoable task (the undo of a send or a move). */
    fun cancelAll() = taskManager.undoPending()

    /** Puts a send task (back) on the queue. */
    fun sendDraft(task: SendDraftTask): Completable = Completable.fromAction { taskManager.executeTask(task) }

    /** Schedules [draft] through the task queue. */
    fun scheduleDraft(draft: Draft, scheduleData: ScheduleMessageData) = taskManager.executeTask(
        ScheduleMessageTask(
            draft, newTransactionId(), scheduleData.timeInMillis, RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_SEND),
            scheduleData.selectedOption, scheduleData.isCancelOnReply, scheduleData.timeZoneId,
        )
    )

    /** The thread row of [threadId], now and after each change. */
    fun observeThread(threadId: Long): Observable<MessageThread> = threadService.getThreadById(threadId)

    /** A client transaction id for a change made here: unique, as the change's time. */
    private fun newTransactionId(): Long = System.currentTimeMillis()

    /**
     * Has the server do [bulkAction] on all the threads of [threadSieve] (less the excluded ones),
     * for more threads than the device acts on one by one (BulkThreadActionHandler); the changes
     * come back through the sync. A permanent delete is the server's bulk update of those threads.
     */
    fun submitBulkAction(
        bulkAction: BulkAction,
        threadSieve: ThreadSieve,
        threadInfoList: List<ThreadInfo>,
        excludedThreadInfoList: List<ThreadInfo>,
    ) {
        val attributes = BulkAttributes.of(threadSieve, threadInfoList, excludedThreadInfoList, deltaStore.latestDelta())
        val requestId = RequestIdGenerator.buildRequestId(TaskType.BATCH)
        val request = when (bulkAction) {
            ArchiveAction -> folderService.getFolderOfType(FolderType.ARCHIVE).flatMapCompletable { bulkOperations.bulkMove(it, attributes, requestId) }
            TrashAction -> folderService.getFolderOfType(FolderType.TRASH).flatMapCompletable { bulkOperations.bulkMove(it, attributes, requestId) }
            is MoveToFolderAction -> bulkOperations.bulkMove(bulkAction.folder, attributes, requestId)
            is MarkAction -> bulkOperations.bulkThread(bulkAction.markType, attributes, requestId)
            is PermanentDeleteAction -> bulkOperations.bulkUpdateAll(attributes, requestId)
        }
        request.subscribeOn(Schedulers.io()).subscribe(
            { logger.info("Bulk action $bulkAction sent for $threadSieve") },
            { logger.error("Bulk action $bulkAction failed for $threadSieve", it) },
        )
    }

    /** Keeps the composer's draft: in the database now, on the server from the task queue. */
    fun saveDraft(draft: Draft) = taskManager.executeTask(DraftTaskParams(draft, System.currentTimeMillis()))

    /** Sends the draft once its undo time has passed; [eventId] is the send's performance trace. */
    fun sendDraft(draft: Draft, eventId: String, isOnline: Boolean, hasAttachments: Boolean) =
        taskManager.executeTask(SendDraftTask(draft, System.currentTimeMillis(), eventId, isOnline, hasAttachments, null))

    /** Discards the draft, on the device and on the server. */
    fun deleteDraft(draft: Draft) = taskManager.executeTask(DeleteDraftTask(draft, RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_DELETE)))

    /** Uploads the local file [attachmentId] (a LocalFile of the draft) and adds it to the draft. */
    fun attachFile(draft: Draft, attachmentId: String) = taskManager.executeTask(EventTask(draft, attachmentId))

    companion object {
        private val logger = LoggerFactory.getLogger(DataService::class.java, "data-service")
    }
}
