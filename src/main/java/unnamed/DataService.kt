package unnamed

import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
    fun Message.toMessageRow() = toSyncRecord(transactionId = 0)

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
            { LOG.info("Bulk action $bulkAction sent for $threadSieve") },
            { LOG.error("Bulk action $bulkAction failed for $threadSieve", it) },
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
    fun attachFile(draft: Draft, attachmentId: String) = executeTask(EventTask(draft, attachmentId))

    /** How many threads (or, out of conversation view, messages) one folder keeps pinned at most. */
    fun getMaxPinnedThreads(): Int = MAX_PINNED

    /** The threads (conversation view) or messages pinned in the folder now. */
    suspend fun getPinnedThreadCount(folderId: Int, threaded: Boolean): Int = withContext(Dispatchers.IO) {
        val pinnedInfo = folderService.getFolderById(folderId)?.properties?.pinnedInfo
        if (threaded) pinnedInfo?.threadPinnedInfo?.size ?: 0 else pinnedInfo?.messagePinnedInfo?.size ?: 0
    }

    /** The stored thread, or the server's copy of it when [fetch]. */
    fun getThread(threadId: Long, fetch: Boolean): Observable<MessageThread> =
        if (fetch) threadService.fetchThread(threadId) else threadService.getThreadById(threadId)

    /** The messages of a thread as stored, fetched from the server while none are. */
    fun getThreadMessages(threadId: Long, folderType: FolderType?, filter: ThreadFilter): Observable<List<Message>> =
        messageService.getThreadMessages(threadId).map { messages ->
            // A thread opened from a starred list still shows all its messages; only the trash
            // keeps its deleted messages apart from the rest of the thread.
            val trashId = folderService.getFolderByTypeSync(FolderType.TRASH)?.id
            if (folderType == FolderType.TRASH || trashId == null) messages else messages.filter { it.folderId != trashId }
        }

    fun trackThreadAction(action: String, threadIds: List<Long>) {
        LOG.info("Thread action $action on threads $threadIds")
    }

    /** The sender of the newest received message, as "Name <address>" or the bare address. */
    fun getLastSender(messages: List<Message>): Single<String> = Single.fromCallable {
        val sender = messages.lastOrNull { !it.isDraft }?.from?.firstOrNull()
            ?: throw NoSuchElementException("No received message in $messages")
        if (sender.name.isNullOrBlank()) sender.email else "${sender.name} <${sender.email}>"
    }

    /** Adds and removes labels on the whole thread, on the device and, through the task queue, on the server. */
    fun updateThreadLabels(threadId: Long, transactionId: Long, added: Set<Int>, removed: Set<Int>) {
        executeTask(ApplyThreadLabelTask(listOf(ThreadInfo(threadId, transactionId)), added, removed))
    }

    /** Adds and removes labels on one message of a thread. */
    fun updateMessageLabels(threadId: Long, messageId: String, added: Set<Int>, removed: Set<Int>) {
        executeTask(ApplyMessageLabelTask(listOf(ThreadInfo(threadId, 0L, listOf(messageId))), added, removed))
    }

    /**
     * A scheduled message whose sending was cancelled is a draft again, under the ids the server
     * gave it ([draft]), and its thread is as the server has it (in Drafts, out of Scheduled). With
     * no screen to show it ([markThread]), the thread is marked as schedule-cancelled for the list.
     */
    fun moveToDrafts(message: Message, draft: CancelScheduleResponse, markThread: Boolean) {
        message.clearScheduled()
        message.clearScheduleCancellable()
        MessageStateUtils.setDraft(message)
        messageService.updateMessageId(
            draft.messageId, message.messageId, draft.folderId.toInt(), draft.threadId, draft.messageHeaderId,
            message.state, message.flowId.orEmpty(), System.currentTimeMillis(), message.subject,
        )
        threadService.replaceWithServerThread(draft.threadId)
            .doOnError { LOG.warn("Could not fetch thread ${draft.threadId} after the schedule was cancelled", it) }
            .onErrorComplete().blockingAwait()
        if (markThread) threadService.fetchAndUpdateThread(draft.threadId)
    }

    fun deleteMessage(message: Message) {
        messageService.messageDao.deleteMessageByMessageId(message.messageId)
    }

    /**
     * Answers a message's security warning ([banner], the message's [warningState]) with [action]:
     * queued as an undoable task that moves or marks the messages of [threadInfos], shown in the
     * folder of [folderType]; [messageHeaderId] names the message to the server.
     */
    fun applyWarningAction(
        threadInfos: Array<ThreadInfo>,
        folderType: FolderType,
        warningState: WarningState,
        action: MessageBannerActionType,
        messageHeaderId: String,
        banner: MessageWarningBanner,
    ) {
        Completable.fromAction {
            val messageId = threadInfos.firstOrNull()?.messageIds?.firstOrNull()
            val unread = messageId?.let { messageService.getMessageById(it)?.isUnread } ?: false
            val folderId = folderService.getFolderByTypeSync(folderType)?.id ?: 0
            LOG.debug("Warning $warningState answered with $action in $folderType")
            executeTask(MessageBannerTask(threadInfos.toList(), folderType, action, banner.name, messageHeaderId, folderId, unread))
        }.subscribeOn(Schedulers.io()).subscribe({}, { LOG.error("Failed to answer the warning of $messageHeaderId", it) })
    }

    /** Fetches the thread's messages again, as they are now in the folder it was shown in. */
    fun refreshThread(threadId: Long, folderId: Int) {
        LOG.debug("Refreshing thread $threadId of folder $folderId")
        messageService.fetchThreadMessages(threadId)
    }

    /**
     * The server cancelled a scheduled message (a push): it shows as cancelled, a draft again, and
     * its thread is fetched anew.
     */
    fun onScheduleCancelled(threadId: Long, messageId: String) {
        messageService.getMessageById(messageId)?.let { message ->
            message.clearScheduled()
            message.setScheduleCancelled()
            MessageStateUtils.setDraft(message)
            messageService.messageDao.updateState(messageId, message.state)
        }
        threadService.fetchAndUpdateThread(threadId)
    }

    /** Runs a task's local part now and queues it for the server (TaskManager). */
    private fun executeTask(task: RequestTask) = taskManager.executeTask(task)

    companion object {
        private const val MAX_PINNED = 3
        private val LOG = LoggerFactory.getLogger(DataService::class.java, "data-service")
    }
}
