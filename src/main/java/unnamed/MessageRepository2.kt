package unnamed

import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Maybe
import androidx.paging.DataSource

/**
 * Open methods here are built only from the abstract queries. Every delete helper in this class
 * goes through deleteMessages, so overriding it changes all of them.
 */
abstract class MessageRepository2 {

    abstract fun observeMessagesForThread(threadId: Long): Flowable<List<Message>>

    fun observeThreadMessages(threadId: Long): Observable<List<Message>> {
        return ReactiveAdapters.fromStream(observeMessagesForThread(threadId))
    }

    abstract fun getPagedMessagesByLabel(
        labelId: Int,
        exFolderIds: List<Int>,
    ): DataSource.Factory<Int, ExtendedMessage>

    abstract fun getPagedMessagesByFolder(
        folderId: Int,
        filterType: String,
        category: String,
        sortBy: String
    ): DataSource.Factory<Int, ExtendedMessage>

    abstract fun getPagedMessagesByCategory(
        folderId: Int,
        category: String,
        showPinnedAtTop: Boolean
    ): DataSource.Factory<Int, ExtendedMessage>

    abstract fun getMessagesByFolder(
        folderId: Int,
        filterType: String,
        category: String,
        sortBy: String,
        limit: Int
    ): Single<List<Message>>

    abstract fun updateThreadFolder(threadId: Long, folderId: Int)

    abstract fun observeMessageExists(messageId: String): Flowable<Boolean>

    abstract fun observeThreadExists(threadId: Long): Flowable<Boolean>

    abstract fun updateMessageRecord(
        cid: Long,
        newId: String,
        newUmid: Long?,
        mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
        newThreadId: Long,
        messageHeaderId: String,
        date: Long?
    )

    abstract fun findMessageById(id: String): Message?

    abstract fun getMessagesByLabel(labelId: Int, exFolderIds: List<Int>, limit: Int): Single<List<Message>>

    abstract fun getMessageSingle(id: String): Single<Message>

    abstract fun getMessageForIds(messageIds: List<String>): Single<List<Message>>

    abstract fun getLatestMessageId(threadId: Long, folderId: Int): Long?

    abstract fun moveMessagesToFolder(
        ids: List<String>,
        folderId: Int
    ): Int

    abstract fun updateMessageSnippet(messageId: String, snippet: String)

    abstract fun getLatestMessageDate(threadId: Long, folderId: Int): Long?

    abstract fun deleteMessageByMessageId(messageId: String): Int

    abstract fun getMessageByIdAndCid(id: String, cid: Long): Message?

    abstract fun updateStarredState(messageIds: List<String>, starredState: Boolean)

    abstract fun markMessages(messageIds: List<String>, flag: Int): Completable

    abstract fun getMessageIdsByIds(messageIds: Set<String>): Single<List<String>>

    abstract fun getMessageByRowId(id: Long): Message?

    abstract fun insertMessageRows(messages: List<Message>): List<Long>

    abstract fun getMessageIdsInFolder(folderId: Int): List<String>

    abstract fun getMessageIdsForThreads(threadIds: List<Long>, folderId: Int): List<String>

    abstract fun getScheduledMessageId(threadId: Long, scheduled: Int): Long

    abstract fun getThreadId(threadId: Long): Long

    abstract fun setMessageLabels(messageId: String, labelIds: List<Int>)

    abstract fun insertMessageFile(file: DownloadedFile)

    abstract fun getMessageFile(mid: String, fileId: String): Maybe<DownloadedFile>

    abstract fun updateMessageFiles(cid: Long, files: List<MessageFile>)

    abstract fun getMessageIdsForThread(threadId: Long): List<String>

    abstract fun deleteMessageRowById(id: String): Int

    abstract fun observeFileById(id: String): Maybe<LocalFile>

    abstract fun observeMessageById(id: String): Flowable<Message>

    abstract fun getTotalCount(): Int

    abstract fun getUnreadCount(): Int

    abstract fun getFolderIdsForThread(threadId: Long): List<Int>

    abstract fun updateLastReadTime(
        mid: String,
        fileId: String,
        lastReadTime: Long = System.currentTimeMillis()
    ): Completable

    abstract fun observeMessageUnread(id: String): Flowable<Boolean>

    abstract fun getMessageIdByCid(cid: Long): String?

    abstract fun getFilesSince(timestamp: Long): Single<List<DownloadedFile>>

    abstract fun insertAttachment(file: LocalFile): Long

    abstract fun updateMessageIdByCid(cid: Long, messageId: String)

    abstract fun updateMessageValueByCid(cid: Long, value: String)

    abstract fun getMessageByMessageId(id: String): Message?

    abstract fun getMessageByHeaderId(messageHeaderId: String): Message?

    abstract fun observeMessagesForId(id: String): Flowable<List<Message>>

    abstract fun observeFilesByCid(cid: Long): Flowable<List<LocalFile>>

    abstract fun observeMessageAttachments(cid: Long): Flowable<CidAndFiles>

    abstract fun updateMessageId(messageId: String, newMessageId: String)

    abstract fun updateMessageBody(id: String, body: String): Int

    abstract fun insertLabelMappings(mapping: List<LabelMessages>): List<Long>

    abstract fun getFilesByCid(cid: Long): Single<List<LocalFile>>

    abstract fun hasFlowId(id: String, flowId: String): Boolean

    abstract fun deleteOldMessages(timestamp: Long): Completable

    abstract fun deleteMessageByCidAsync(cid: Long): Completable

    abstract fun findMessageWithFiles(cid: Long): MessageFiles?

    abstract fun updateMessageFolder(messageId: String, folderId: Int)

    abstract fun observeMessagesForIds(messageIds: List<String>): Flowable<List<Message>>

    abstract fun updateMessageMetadata(messageId: String, subject: String, snippet: String, cid: Long)

    abstract fun updateMessageDetails(
        messageId: String,
        text: String,
        intValue: Int,
        longValue: Long,
        secondText: String,
        secondIntValue: Int,
        thirdText: String,
        secondLongValue: Long,
        fourthText: String
    )

    abstract fun updateMessageFlags(messageId: String, flags: Int, mask: Int)

    abstract fun deleteMessage(messageId: String)

    abstract fun getThreadSubject(threadId: Long): String?

    abstract fun hasScheduledMessage(threadId: Long, scheduled: Int): Boolean

    abstract fun observeMessageByCidRaw(cid: Long): Maybe<Message>

    abstract fun updateUnreadState(messageIds: List<String>, unreadState: Boolean)

    abstract fun getMessageFlowByCid(cid: Long): Maybe<Message>

    abstract fun setMessageFlags(messageIds: List<String>, flag: Int): Completable

    abstract fun deleteMessagesByIds(ids: List<String>)

    /**
     * Deletes in two steps: deleteMessagesByIds first, then deleteMessageRows, for the same id
     * list. An empty list is passed through to both unchanged.
     */
    open fun deleteMessages(ids: List<String>) {
        deleteMessagesByIds(ids)
        deleteMessageRows(ids)
    }

    abstract fun deleteMessageRows(ids: List<String>): Int

    open fun updateMessage(message: Message) {
        // The existing message is read before the delete below, because once deleted its cid and
        // body can no longer be recovered.
        val existing = getMessageByHeaderId(message.headers.messageHeaderId)
        deleteMessageByHeaderId(message.headers.messageHeaderId)
        if (existing != null) {
            message.cid = existing.cid
            // A stored body is kept only when the incoming message has none. A non-null incoming
            // body always wins.
            if (existing.body != null && message.body == null) {
                message.body = existing.body!!
            }
        }
        // The message is saved even when no earlier copy existed, so this also works as an insert.
        saveMessages(listOf(message))
    }

    fun updateMessageAsync(message: Message): Observable<Unit> {
        return Executors.SingleBounded.fromFunction {
            updateMessage(message)
        }
    }

    abstract fun deleteMessageAsync(id: String): Completable

    fun getMessagesWithBodies(ids: List<String>, longBodyLimit: Long): Single<List<IdBody>> {
        // Only the first emission is taken. An adapted source that completes without emitting ends
        // in an error rather than an empty result.
        return ReactiveAdapters.fromSingle(getMessageBodies(ids, longBodyLimit)).firstOrError()
    }

    abstract fun getMessageBodies(ids: List<String>, longBodyLimit: Long): Single<List<IdBody>>

    open fun updateMessageState(message: Message) {
        // With no matching snapshot the whole message is saved. Otherwise only its label mappings
        // are rewritten and the message row is not inserted again.
        if (countMatchingMessages(message.toSnapshot()) == 0) {
            saveMessages(listOf(message))
        } else {
            deleteMessageByMessageId(message.messageId)
            val labelMapping = message.toLabelMappings()
            insertLabelMappings(labelMapping)
        }
    }

    abstract fun getMessageBodyById(id: String, longBodyLimit: Long): Single<String>

    fun getMessageBody(id: String, longBodyLimit: Long): Single<String> {
        return ReactiveAdapters.fromSingle(getMessageBodyById(id, longBodyLimit)).firstOrError()
    }

    abstract fun checkMessageExists(id: String): Single<Boolean>

    fun messageExists(id: String): Single<Boolean> {
        return ReactiveAdapters.fromSingle(checkMessageExists(id)).firstOrError()
    }

    fun getUnreadCountFlow(): Observable<Int> = Executors.SingleBounded.fromFunction {
        getUnreadCount()
        getTotalCount()
    }

    open fun removeFileFromDraft(
        cid: Long,
        fileId: String,
    ) {
        // A missing message is only logged; nothing is thrown and nothing is written.
        val mfs = findMessageWithFiles(cid)
        if (mfs == null) {
            logger.log("Message not present in db, cid: $cid")
        } else {
            // Every entry with this fileId is removed. The remaining files keep their stored index
            // values, because nothing renumbers them.
            val newFiles = mfs.files.filter { it.fileId != fileId }
            updateMessageFiles(cid, newFiles)
            logger.log("updating draft with cid: $cid removing file id: $fileId")
        }
    }

    open fun replaceMessage(cid: Long, prevId: String, newMessage: Message): List<Long> {
        // The old id is removed before the new message is saved, then updateMessageId moves
        // references from prevId to the new id. The result is the list of row ids from the insert.
        deleteMessageByMessageId(prevId)
        val result = deleteMessageRowById(prevId)
        logger.log("deleted message with id: $prevId : result: $result")
        val insertMessageRows = saveMessages(listOf(newMessage))
        logger.log("Replaced: $prevId::$result with $newMessage::$insertMessageRows")
        updateMessageId(prevId, newMessage.messageId)
        return insertMessageRows
    }

    fun getMessageFlow(id: String): Observable<Message> {
        return ReactiveAdapters.fromSingle(getMessageSingle(id))
    }

    open fun updateDraft(draft: Message) {
        logger.log("Updating to draft:$draft")
        // draft.cid must be non-null here, or the !! throws before anything is deleted. The local
        // copy is read before deleteMessageFiles removes it.
        val localMessage = getMessageByIdAndCid(draft.messageId, draft.cid!!)
        logger.log("LocalMessage - $localMessage")
        deleteMessageFiles(draft.messageId, draft.cid!!)
        // When a local copy exists, its id, thread, umid, MIME parts and files replace the draft's
        // own values. File changes carried only on the draft object are therefore not saved.
        if (localMessage != null) {
            draft.messageId = localMessage.messageId
            draft.threadId = localMessage.threadId
            draft.umid = localMessage.umid
            draft.mimePartInfos = localMessage.mimePartInfos
            draft.files = localMessage.files
        }
        val newId = saveMessages(listOf(draft))
        logger.log("Updated message id cid: ${draft.cid} id: ${draft.messageId}, new rowId:$newId")
    }

    fun observeMessagesById(id: String): Observable<List<Message>> {
        return ReactiveAdapters.fromStream(observeMessagesForId(id))
    }

    open fun updateLabels(
        messageIds: List<String>,
        labelsAdded: Set<Int>,
        labelsRemoved: Set<Int>
    ) {
        // Ids with no stored message are skipped silently.
        val messageList =
            messageIds.flatMap { findMessageById(it)?.let { message -> listOf(message) } ?: emptyList() }
        messageList.forEach {
            val set = it.labelIds.toMutableSet()
            // Removals are applied before additions, so a label in both sets ends up present. For
            // example, labels {1,2} with removed {2,3} and added {3} become {1,3}.
            set.removeAll(labelsRemoved)
            set.addAll(labelsAdded)
            // The message is deleted first, then its label list and mapping rows are written fresh
            // from the computed set.
            deleteMessageByMessageId(it.messageId)
            setMessageLabels(it.messageId, set.toList())
            val labels = set.map { label ->
                LabelMessages(messageId = it.messageId, labelId = label)
            }
            insertLabelMappings(labels)
        }
    }

    fun getMessagesChunked(messageIds: List<String>): Observable<List<Message>> {
        // Ids are fetched 900 at a time. For example, 2000 ids become queries of 900, 900 and 200.
        return messageIds.mapChunksToSequence(900, this::getMessageForIds)
    }

    open fun updateMessageAfterSend(
        cid: Long,
        newId: String,
        newUmid: Long?,
        mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
        newThreadId: Long,
        messageHeaderId: String
    ) {
        // Only a record stored under message id "-1" for this cid is updated. If none exists, only
        // the final log line runs.
        val message = getMessageByIdAndCid("-1", cid)
        if (message != null) {
            logger.log("Updating message with cid: $cid to newId: $newId, newThreadId: $newThreadId")
            val updatedMessage = getMessageByIdAndCid(newId, -1)
            // The date from the record already holding newId is preferred, with the local record's
            // date as the fallback.
            var date = updatedMessage?.headers?.date
            if (updatedMessage == null || updatedMessage.headers == null || date == null) {
                date = message.headers.date
            }
            // A different record that already holds newId is deleted first, so that only the cid
            // record carries that id afterwards.
            if (updatedMessage != null && updatedMessage.cid != message.cid) {
                deleteMessage(newId)
                logger.log("Deleting message with id: $newId")
            }
            updateMessageRecord(
                cid, newId, newUmid, mimePartInfos, newThreadId, messageHeaderId, date
            )
            updateMessageIdByCid(cid, newId)
        }
        logger.log("Updated message with cid: $cid to newId: $newId, newUmid: $newUmid, newThreadId: $newThreadId")
    }

    abstract fun getMessageIdsByCid(id: String, cid: Long): List<String>

    open fun addFileToDraft(
        cid: Long,
        fileId: String,
        fileName: String,
        disposition: Disposition,
        contentType: String,
        size: Long,
        encoding: String,
    ) {
        val mfs = findMessageWithFiles(cid)
        if (mfs == null) {
            logger.log("Message not present in db, cid: $cid")
        } else {
            val lMutableList = mfs.files.toMutableList()
            // The new file's index is the current count, so a draft with 3 files gives the new one
            // index 3.
            val index = lMutableList.size
            val mf = MessageFile(
                fileId,
                index,
                fileName,
                disposition,
                contentType,
                size,
                encoding
            )
            // Nothing is written when an equal entry is already present.
            if (lMutableList.contains(mf)) {
                return
            }
            lMutableList.add(mf)
            logger.log("Update message files in draft id: $cid files: ${lMutableList.map { it.fileId }}")
            updateMessageFiles(cid, lMutableList)
        }
    }

    abstract fun countMatchingMessages(message: MessageSnapshot): Int

    open fun saveMessages(messages: List<Message>): List<Long> {
        // Each message is deleted by id before insert, so saving an existing id replaces it
        // instead of duplicating it.
        messages.forEach {
            deleteMessageByMessageId(it.messageId)
        }
        val labelMapping = mutableListOf<LabelMessages>().apply {
            messages.forEach {
                val labels = it.toLabelMappings()
                addAll(labels)
            }
        }
        // Label mappings are inserted before the message rows. The returned list holds the row ids
        // from insertMessageRows.
        insertLabelMappings(labelMapping)
        return insertMessageRows(messages)
    }

    fun getMessageByCid(cid: Long): Observable<Message> {
        return ReactiveAdapters.fromOptional(getMessageFlowByCid(cid))
    }

    fun setMessagesUnread(messageIds: List<String>, unreadState: Boolean): Observable<Unit> {
        return Executors.SingleBounded.fromFunction {
            logger.log(
                "Updating read state for messages : $messageIds. Setting state unread as $unreadState"
            )
            // Updates are applied 900 ids per call, the same chunk size used when reading.
            messageIds.forEachChunk(900) { list ->
                updateUnreadState(list, unreadState)
            }
        }
    }

    fun observeMessageByCid(cid: Long): Observable<Message> {
        return ReactiveAdapters.fromOptional(observeMessageByCidRaw(cid))
    }

    fun setMessagesStarred(messageIds: List<String>, starredState: Boolean): Observable<Unit> {
        return Executors.SingleBounded.fromFunction {
            logger.log(
                "Updating star state for messages : $messageIds. Setting starred flag as $starredState"
            )
            messageIds.forEachChunk(900) {
                updateStarredState(it, starredState)
            }
        }
    }

    fun deleteMessageFiles(id: String, cid: Long) {
        val messageIds = getMessageIdsByCid(id, cid)
        return deleteMessages(messageIds)
    }

    fun deleteMessageById(id: String): Observable<Int> {
        return Executors.SingleBounded.fromFunction {
            // The value emitted is the count from deleteMessageByMessageId. The row-delete count
            // is discarded.
            deleteMessageRowById(id)
            deleteMessageByMessageId(id)
        }
    }

    fun deleteMessageByHeaderId(headerId: String) {
        // Does nothing when no message has this header id.
        getMessageByHeaderId(headerId)?.let { deleteMessages(listOf(it.messageId)) }
    }

    fun deleteMessagesForThread(threadId: Long) {
        val ids = getMessageIdsForThread(threadId)
        deleteMessages(ids)
    }

    fun observeFileAttachments(cid: Long): Flowable<List<MessageFile>> {
        // distinctUntilChanged drops an emission that is equal to the previous file list.
        return observeMessageAttachments(cid)
            .map { MessageFilesMapper(it) }
            .distinctUntilChanged()
    }

    object MessageFilesMapper :
        (CidAndFiles) -> List<MessageFile> {
        override fun invoke(cidAndFiles: CidAndFiles): List<MessageFile> {
            return cidAndFiles.files
        }
    }

    fun deleteMessageByCid(cid: Long) {
        getMessageIdByCid(cid)?.let { deleteMessages(listOf(it)) }
    }

    fun moveMessages(ids: List<String>, folderId: Int): Observable<Unit> {
        return Executors.SingleBounded.fromFunction {
            // Messages are moved to the folder before deleteMessagesByIds runs on the same ids.
            moveMessagesToFolder(ids, folderId.toInt())
            deleteMessagesByIds(ids)
        }
    }

    fun deleteThreadsFromFolder(threadIds: List<Long>, folderId: Int) {
        val ids = getMessageIdsForThreads(threadIds, folderId)
        deleteMessages(ids)
    }

    fun deleteMessagesInFolder(folderId: Int) {
        val ids = getMessageIdsInFolder(folderId)
        deleteMessages(ids)
    }

    fun insertMessages(messages: List<Message>): Observable<List<Long>> {
        return Executors.SingleBounded.fromFunction {
            // Each local copy is read here because saveMessages deletes by message id before
            // inserting, which would remove it.
            messages.forEach { message ->
                getMessageByMessageId(message.messageId)?.let { localMessage ->
                    if (message.body == null) {
                        message.body = localMessage.body
                    }
                    if (message.cid == null) {
                        message.cid = localMessage.cid
                    }
                    // For drafts, additionalInfo and flowId always come from the stored copy,
                    // replacing any incoming values.
                    if (message.isDraft) {
                        message.additionalInfo = localMessage.additionalInfo
                        message.flowId = localMessage.flowId
                    }
                }
                logger.log("insertMessage through topThreads: $message")
            }
            saveMessages(messages)
        }
    }

    companion object {
        @JvmStatic
        val logger = LoggerFactory.getLogger(MessageRepository2::class.java, "message")
    }
}
