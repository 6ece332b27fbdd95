package unnamed

import androidx.paging.DataSource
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
}
