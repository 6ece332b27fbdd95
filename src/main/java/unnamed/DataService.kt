package unnamed

import androidx.paging.DataSource
import io.reactivex.Observable
import io.reactivex.Single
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
    /** The session's TaskManager.executeTask: runs a task's local part now and queues it for the server. */
    private val executeTask: (RequestTask) -> Unit,
    private val folderService: FolderService,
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

    /** Keeps the composer's draft: in the database now, on the server from the task queue. */
    fun saveDraft(draft: Draft) = executeTask(DraftTaskParams(draft, System.currentTimeMillis()))

    /** Sends the draft once its undo time has passed; [eventId] is the send's performance trace. */
    fun sendDraft(draft: Draft, eventId: String, isOnline: Boolean, hasAttachments: Boolean) =
        executeTask(SendDraftTask(draft, System.currentTimeMillis(), eventId, isOnline, hasAttachments, null))

    /** Discards the draft, on the device and on the server. */
    fun deleteDraft(draft: Draft) = executeTask(DeleteDraftTask(draft, RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_DELETE)))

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
     * gave it ([draft]). With no screen to show it ([markThread]), its thread is marked as
     * schedule-cancelled for the list.
     */
    fun moveToDrafts(message: Message, draft: CancelScheduleResponse, markThread: Boolean) {
        message.clearScheduled()
        MessageStateUtils.setDraft(message)
        messageService.updateMessageId(
            draft.messageId, message.messageId, draft.folderId.toInt(), draft.threadId, draft.messageHeaderId,
            message.state, message.flowId.orEmpty(), System.currentTimeMillis(), message.subject,
        )
        if (markThread) threadService.fetchAndUpdateThread(draft.threadId)
    }

    fun deleteMessage(message: Message) {
        messageService.messageDao.deleteMessageByMessageId(message.messageId)
    }

    /** Fetches the thread's messages again, as they are now in the folder it was shown in. */
    fun refreshThread(threadId: Long, folderId: Int) {
        LOG.debug("Refreshing thread $threadId of folder $folderId")
        messageService.fetchThreadMessages(threadId)
    }

    companion object {
        private const val MAX_PINNED = 3
        private val LOG = LoggerFactory.getLogger(DataService::class.java, "data-service")
    }
}
