/*
 * Stores and reads messages, their label mappings and their files through abstract queries, and
 * builds larger operations from them in concrete methods. Writes go through upsertMessages, which
 * calls deleteMessageByMessageId for each message, inserts all label mappings in one call and then
 * inserts the rows. Deletions go through deleteMessages, which calls deleteMessagesByIds before
 * deleteMessageRows with the same ids. Several helpers wrap blocking work in
 * Observable.fromCallable on Schedulers.single(), so that work runs only on subscription and,
 * across those helpers, one task at a time on one shared thread. Other wrappers turn Flowable,
 * Single or Maybe queries into Observables, and every concrete method that logs uses the one
 * companion logger.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import androidx.paging.DataSource

/**
 * A subclass must supply every abstract member; the open concrete methods may be overridden, and
 * the other concrete methods are final.
 */
abstract class MessageDao {

    abstract fun observeMessagesForThread(threadId: Long): Flowable<List<Message>>

    /**
     * toObservable removes backpressure, so the Flowable is consumed without request limits.
     */
    fun observeThreadMessages(threadId: Long): Observable<List<Message>> {
        return observeMessagesForThread(threadId).toObservable()
    }

    abstract fun getLabelMessagesPaged(
        labelId: Int,
        exFolderIds: List<Int>,
    ): DataSource.Factory<Int, ExtendedMessage>

    abstract fun getFolderCategoryMessagesPaged(
        folderId: Int,
        category: String,
        filterType: String,
        sortBy: String
    ): DataSource.Factory<Int, ExtendedMessage>

    abstract fun getFolderMessagesPaged(
        folderId: Int,
        filterType: String,
        showPinnedAtTop: Boolean
    ): DataSource.Factory<Int, ExtendedMessage>

    abstract fun getFolderMessages(
        folderId: Int,
        category: String,
        filterType: String,
        sortBy: String,
        limit: Int
    ): Single<List<Message>>

    abstract fun updateThreadFolder(threadId: Long, folderId: Int)

    abstract fun isMessageDeleted(messageId: String): Flowable<Boolean>

    abstract fun observeThreadPinned(threadId: Long): Flowable<Boolean>

    abstract fun updateMessageRecord(
        cid: Long,
        newId: String,
        newUmid: Long?,
        mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
        newThreadId: Long,
        messageHeaderId: String,
        date: Long?
    )

    abstract fun findMessage(id: String): Message?

    abstract fun getLabelMessages(labelId: Int, exFolderIds: List<Int>, limit: Int): Single<List<Message>>

    abstract fun getMessage(id: String): Single<Message>

    abstract fun getMessageForIds(messageIds: List<String>): Single<List<Message>>

    abstract fun getLatestTimestamp(threadId: Long, folderId: Int): Long?

    abstract fun moveMessagesToFolder(
        ids: List<String>,
        folderId: Int
    ): Int

    abstract fun updateMessageSnippet(messageId: String, snippet: String)

    abstract fun getThreadTimestamp(threadId: Long, folderId: Int): Long?

    abstract fun deleteMessageByMessageId(messageId: String): Int

    abstract fun getMessageByIdAndCid(id: String, cid: Long): Message?

    abstract fun updateStarredState(messageIds: List<String>, starredState: Boolean)

    abstract fun addFlags(messageIds: List<String>, flag: Int): Completable

    abstract fun getMessageIds(messageIds: Set<String>): Single<List<String>>

    abstract fun getLatestMessage(threadId: Long): Message?

    abstract fun insertMessageRows(messages: List<Message>): List<Long>

    abstract fun getMessageIdsInFolder(folderId: Int): List<String>

    abstract fun getMessageIdsForThreads(threadIds: List<Long>, folderId: Int): List<String>

    abstract fun getThreadFlagTime(threadId: Long, flag: Int): Long

    abstract fun getThreadLastUpdated(threadId: Long): Long

    abstract fun setMessageLabels(messageId: String, labelIds: List<Int>)

    abstract fun insertDownloadedFile(file: DownloadedFile)

    abstract fun getDownloadedFile(mid: String, fileId: String): Maybe<DownloadedFile>

    abstract fun updateMessageFiles(cid: Long, files: List<MessageFile>)

    abstract fun getMessageIdsForThread(threadId: Long): List<String>

    abstract fun deleteMessageRowById(id: String): Int

    abstract fun getFile(id: String): Maybe<LocalFile>

    abstract fun observeMessageById(id: String): Flowable<Message>

    abstract fun getTotalCount(): Int

    abstract fun getUnreadCount(): Int

    abstract fun getFolderIds(threadId: Long): List<Int>

    /**
     * The default is evaluated on each call that omits lastReadTime, so it is the time of that
     * call, and an overriding implementation cannot change it.
     */
    abstract fun updateLastReadTime(
        mid: String,
        fileId: String,
        lastReadTime: Long = System.currentTimeMillis()
    ): Completable

    abstract fun hasMessageBody(id: String): Flowable<Boolean>

    abstract fun getMessageId(cid: Long): String?

    abstract fun getDownloadedFilesBefore(timestamp: Long): Single<List<DownloadedFile>>

    abstract fun insertFile(file: LocalFile): Long

    abstract fun updateMessageIdByCid(cid: Long, messageId: String)

    abstract fun updateMessageMeta(cid: Long, value: Int)

    abstract fun getMessageById(id: String): Message?

    abstract fun getMessageByHeaderId(messageHeaderId: String): Message?

    abstract fun observeMessagesForId(id: String): Flowable<List<Message>>

    abstract fun observeAttachments(cid: Long): Flowable<List<LocalFile>>

    abstract fun observeMessageAttachments(cid: Long): Flowable<CidAndFiles>

    abstract fun updateMessageId(messageId: String, newMessageId: String)

    abstract fun updateBody(id: String, body: String): Int

    abstract fun insertLabelMappings(mapping: List<LabelMessages>): List<Long>

    abstract fun getFiles(threadId: Long): Single<List<LocalFile>>

    abstract fun isMessageInFlow(id: String, flowId: String): Boolean

    abstract fun deleteOldMessages(timestamp: Long): Completable

    abstract fun deleteMessageByCidAsync(cid: Long): Completable

    abstract fun findMessageWithFiles(cid: Long): CidAndFiles?

    abstract fun updateMessageFolder(messageId: String, folderId: Int)

    abstract fun observeMessagesByIds(messageIds: List<String>): Flowable<List<Message>>

    abstract fun updateFileInfo(id: String, fileName: String, contentType: String, size: Long)

    abstract fun updateMessageId(
        newId: String,
        oldId: String,
        folderId: Int,
        threadId: Long,
        messageHeaderId: String?,
        state: Int,
        flowId: String,
        timestamp: Long,
        subject: String?
    )

    abstract fun updateMessageState(messageId: String, state: Int, folderId: Int)

    abstract fun deleteMessage(messageId: String)

    abstract fun getThreadSubject(threadId: Long): String?

    abstract fun hasThreadFlag(threadId: Long, flag: Int): Boolean

    abstract fun observeMessageByCidRaw(cid: Long): Maybe<Message>

    abstract fun updateUnreadState(messageIds: List<String>, unreadState: Boolean)

    abstract fun getMessageByCid(cid: Long): Maybe<Message>

    abstract fun addFlagsWithPriority(messageIds: List<String>, flag: Int): Completable

    abstract fun deleteMessagesByIds(ids: List<String>)

    /**
     * Both steps get the same ids, and deleteMessagesByIds runs first. deleteByHeaderId,
     * deleteByCid, clearFolder, updateThreadFolder, deleteMessagesForThread and deleteMessageFiles
     * all delete through this method, so an override changes all of them.
     */
    open fun deleteMessages(ids: List<String>) {
        deleteMessagesByIds(ids)
        deleteMessageRows(ids)
    }

    abstract fun deleteMessageRows(ids: List<String>): Int

    /**
     * Replaces the stored message that has the same header id. The lookup has to come before
     * deleteByHeaderId, because afterwards the old record could no longer be found to copy from.
     * When a stored message exists, its cid always replaces the new message's cid, and its body
     * fills in only a missing body: a stored body "x" with an incoming null body gives "x", while
     * an incoming body "y" stays "y". upsertMessages then writes the message.
     */
    open fun insertMessageDelta(message: Message) {
        val existing = getMessageByHeaderId(message.headers.messageHeaderId)
        deleteByHeaderId(message.headers.messageHeaderId)
        if (existing != null) {
            message.cid = existing.cid
            if (existing.body != null && message.body == null) {
                message.body = existing.body!!
            }
        }
        upsertMessages(listOf(message))
    }

    /**
     * Nothing runs until subscription. Then insertMessageDelta runs on the shared single thread
     * and Unit is emitted once, or the thrown exception is sent as an error.
     */
    fun insertMessage(message: Message): Observable<Unit> {
        return Observable.fromCallable {
            insertMessageDelta(message)
        }.subscribeOn(Schedulers.single())
    }

    abstract fun deleteLocalFile(id: String): Completable

    /**
     * Emits the same list as getMessageBodies; going through an Observable and firstOrError keeps
     * the type Single.
     */
    fun getMessageSummaries(ids: List<String>, longBodyLimit: Long): Single<List<IdBody>> {
        return getMessageBodies(ids, longBodyLimit).toObservable().firstOrError()
    }

    abstract fun getMessageBodies(ids: List<String>, longBodyLimit: Long): Single<List<IdBody>>

    /**
     * When countMatchingMessages finds no stored match for the snapshot, the whole message is
     * written through upsertMessages. Otherwise only deleteMessageByMessageId and a fresh insert
     * of the message's label mappings run, and insertMessageRows is not called.
     */
    open fun updateMessageState(message: Message) {
        if (countMatchingMessages(message.toSnapshot()) == 0) {
            upsertMessages(listOf(message))
        } else {
            deleteMessageByMessageId(message.messageId)
            val labelMapping = message.toLabelMappings()
            insertLabelMappings(labelMapping)
        }
    }

    abstract fun getMessageBodyById(id: String, longBodyLimit: Long): Single<String>

    /**
     * Emits the string that getMessageBodyById returns for the same id and limit.
     */
    fun getMessageHeaderId(id: String, longBodyLimit: Long): Single<String> {
        return getMessageBodyById(id, longBodyLimit).toObservable().firstOrError()
    }

    abstract fun checkMessageExists(id: String): Single<Boolean>

    /**
     * Emits the Boolean from checkMessageExists unchanged.
     */
    fun isBodyAbsent(id: String): Single<Boolean> {
        return checkMessageExists(id).toObservable().firstOrError()
    }

    /**
     * Both counts are queried on the single thread, but the lambda's last expression gives the
     * value, so only getUnreadCount's result is emitted.
     */
    fun getUnreadCountFlow(): Observable<Int> = Observable.fromCallable {
        getTotalCount()
        getUnreadCount()
    }.subscribeOn(Schedulers.single())

    /**
     * Every entry whose fileId matches is dropped, and the others keep their index values: with
     * files at index 0, 1 and 2 and the middle one removed, the stored list holds indexes 0 and 2.
     * updateMessageFiles runs even when no entry matched.
     */
    open fun deleteDraftFile(
        cid: Long,
        fileId: String,
    ) {
        val mfs = findMessageWithFiles(cid)
        if (mfs == null) {
            logger.info("Message not present in db, cid: $cid")
        } else {
            val newFiles = mfs.files.filter { it.fileId != fileId }
            updateMessageFiles(cid, newFiles)
            logger.info("updating draft with cid: $cid removing file id: $fileId")
        }
    }

    /**
     * Deletes prevId with both deleteMessageByMessageId and deleteMessageRowById, upserts
     * newMessage, and only afterwards calls updateMessageId from prevId to the new message id. The
     * returned list is the row ids from upsertMessages.
     */
    open fun replaceMessage(cid: Long, prevId: String, newMessage: Message): List<Long> {
        deleteMessageByMessageId(prevId)
        val result = deleteMessageRowById(prevId)
        logger.info("deleted message with id: $prevId : result: $result")
        val insertMessageRows = upsertMessages(listOf(newMessage))
        logger.info("Replaced: $prevId::$result with $newMessage::$insertMessageRows")
        updateMessageId(prevId, newMessage.messageId)
        return insertMessageRows
    }

    fun observeMessage(id: String): Observable<Message> {
        return getMessage(id).toObservable()
    }

    /**
     * draft.cid must be non-null, or the !! throws a NullPointerException before anything is
     * written. The local copy is read before deleteMessageFiles, which deletes the messages
     * matched by id and cid and would leave nothing to copy from. When a local copy exists, the
     * draft takes its message id, thread id, umid, MIME part infos and files, so only the other
     * fields come from the caller. The result of upsertMessages is only logged.
     */
    open fun updateDraft(draft: Message) {
        logger.info("Updating to draft:$draft")
        val localMessage = getMessageByIdAndCid(draft.messageId, draft.cid!!)
        logger.info("LocalMessage - $localMessage")
        deleteMessageFiles(draft.messageId, draft.cid!!)
        if (localMessage != null) {
            draft.messageId = localMessage.messageId
            draft.threadId = localMessage.threadId
            draft.umid = localMessage.umid
            draft.mimePartInfos = localMessage.mimePartInfos
            draft.files = localMessage.files
        }
        val newId = upsertMessages(listOf(draft))
        logger.info("Updated message id cid: ${draft.cid} id: ${draft.messageId}, new rowId:$newId")
    }

    fun observeMessagesFrom(id: String): Observable<List<Message>> {
        return observeMessagesForId(id).toObservable()
    }

    /**
     * Ids with no stored message are skipped. Removal happens before addition, so a label in both
     * sets ends up present: labels {1, 2} with removed {2, 3} and added {3} become {1, 3}. For
     * each message, deleteMessageByMessageId runs first, then the new set is written with
     * setMessageLabels and again as label mappings.
     */
    open fun updateLabels(
        messageIds: List<String>,
        labelsAdded: Set<Int>,
        labelsRemoved: Set<Int>
    ) {
        // flatMap over zero- or one-element lists keeps only the ids that findMessage resolves, in
        // input order.
        val messageList =
            messageIds.flatMap { findMessage(it)?.let { message -> listOf(message) } ?: emptyList() }
        messageList.forEach {
            val set = it.labelIds.toMutableSet()
            set.removeAll(labelsRemoved)
            set.addAll(labelsAdded)
            deleteMessageByMessageId(it.messageId)
            setMessageLabels(it.messageId, set.toList())
            val labels = set.map { label ->
                LabelMessages(messageId = it.messageId, labelId = label)
            }
            insertLabelMappings(labels)
        }
    }

    /**
     * The ids go to mapChunksToSequence with a chunk size of 900, and getMessageForIds is the
     * query applied to each chunk.
     */
    fun getMessagesByIds(messageIds: List<String>): Observable<List<Message>> {
        return messageIds.mapChunksToSequence(900, this::getMessageForIds)
    }

    open fun updateMimeParts(
        cid: Long,
        newId: String,
        newUmid: Long?,
        mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
        newThreadId: Long,
        messageHeaderId: String
    ) {
        // Only the local record of this cid (stored under its cid as message id, DraftMessageMapper)
        // is updated. If none exists, only the final log line runs.
        val message = getMessageByIdAndCid(cid.toString(), cid)
        if (message != null) {
            logger.info("Updating message with cid: $cid to newId: $newId, newThreadId: $newThreadId")
            val updatedMessage = getMessageByIdAndCid(newId, -1)
            var date = updatedMessage?.headers?.date
            // The date comes from the record under newId when that record has one. With no such
            // record, or one with a null date, the local message's date is used.
            if (updatedMessage == null || updatedMessage.headers == null || date == null) {
                date = message.headers.date
            }
            // A record under newId with a different cid is deleted before updateMessageRecord
            // gives newId to the local record; one with the same cid is kept.
            if (updatedMessage != null && updatedMessage.cid != message.cid) {
                deleteMessage(newId)
                logger.info("Deleting message with id: $newId")
            }
            updateMessageRecord(
                cid, newId, newUmid, mimePartInfos, newThreadId, messageHeaderId, date
            )
            // After the record is rewritten, updateMessageIdByCid also sets newId for this cid.
            updateMessageIdByCid(cid, newId)
        }
        logger.info("Updated message with cid: $cid to newId: $newId, newUmid: $newUmid, newThreadId: $newThreadId")
    }

    abstract fun getMessageIdsByCid(id: String, cid: Long): List<String>

    open fun updateDraftFile(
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
            logger.info("Message not present in db, cid: $cid")
        } else {
            val lMutableList = mfs.files.toMutableList()
            // The new entry is appended with the next index: two stored files give it index 2.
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
            // Nothing is written when an entry equal to it but for its place is already present.
            if (lMutableList.any { it.copy(index = index) == mf }) {
                return
            }
            lMutableList.add(mf)
            logger.info("Update message files in draft id: $cid files: ${lMutableList.map { it.fileId }}")
            // The whole list, old entries included, is written back in one call.
            updateMessageFiles(cid, lMutableList)
        }
    }

    /**
     * Among the concrete methods, only updateMessageState calls it, and there zero means the
     * snapshot has no stored match.
     */
    abstract fun countMatchingMessages(message: MessageSnapshot): Int

    /**
     * Deletions for all messages run before any insert. The label mappings of all messages are
     * gathered into one list and inserted in a single call before the rows. Returns
     * insertMessageRows's result; an empty input still makes both insert calls, each with an empty
     * list.
     */
    open fun upsertMessages(messages: List<Message>): List<Long> {
        messages.forEach {
            deleteMessageByMessageId(it.messageId)
        }
        val labelMapping = mutableListOf<LabelMessages>().apply {
            messages.forEach {
                val labels = it.toLabelMappings()
                addAll(labels)
            }
        }
        insertLabelMappings(labelMapping)
        return insertMessageRows(messages)
    }

    fun observeMessageByCidFull(cid: Long): Observable<Message> {
        return getMessageByCid(cid).toObservable()
    }

    /**
     * forEachChunk with 900 feeds the ids to updateUnreadState inside one callable on the single
     * thread; the full id list is logged first and Unit is emitted at the end.
     */
    fun setUnread(messageIds: List<String>, unreadState: Boolean): Observable<Unit> {
        return Observable.fromCallable {
            logger.info(
                "Updating read state for messages : $messageIds. Setting state unread as $unreadState"
            )
            messageIds.forEachChunk(900) { list ->
                updateUnreadState(list, unreadState)
            }
        }.subscribeOn(Schedulers.single())
    }

    fun observeMessageByCid(cid: Long): Observable<Message> {
        return observeMessageByCidRaw(cid).toObservable()
    }

    /**
     * Works the same way as setUnread, with updateStarredState applied to each chunk.
     */
    fun setStarred(messageIds: List<String>, starredState: Boolean): Observable<Unit> {
        return Observable.fromCallable {
            logger.info(
                "Updating star state for messages : $messageIds. Setting starred flag as $starredState"
            )
            messageIds.forEachChunk(900) {
                updateStarredState(it, starredState)
            }
        }.subscribeOn(Schedulers.single())
    }

    /**
     * Passes the ids that getMessageIdsByCid returns for id and cid to deleteMessages; the return
     * only hands back Unit.
     */
    fun deleteMessageFiles(id: String, cid: Long) {
        val messageIds = getMessageIdsByCid(id, cid)
        return deleteMessages(messageIds)
    }

    /**
     * The lambda's last value is emitted, so the count comes from deleteMessageByMessageId, and
     * the count from deleteMessageRowById is discarded.
     */
    fun deleteMessageById(id: String): Observable<Int> {
        return Observable.fromCallable {
            deleteMessageRowById(id)
            deleteMessageByMessageId(id)
        }.subscribeOn(Schedulers.single())
    }

    /**
     * Nothing happens when no message has this header id.
     */
    fun deleteByHeaderId(headerId: String) {
        getMessageByHeaderId(headerId)?.let { deleteMessages(listOf(it.messageId)) }
    }

    fun deleteMessagesForThread(threadId: Long) {
        val ids = getMessageIdsForThread(threadId)
        deleteMessages(ids)
    }

    /**
     * distinctUntilChanged drops a list that is equal by equals to the previous one, so unchanged
     * re-emissions from the query do not reach subscribers.
     */
    fun observeFileAttachments(cid: Long): Flowable<List<MessageFile>> {
        return observeMessageAttachments(cid)
            .map { MessageFilesMapper(it) }
            .distinctUntilChanged()
    }

    /**
     * A function object, so it can be passed wherever a (CidAndFiles) -> List<MessageFile> is
     * expected; it returns the files list as stored.
     */
    object MessageFilesMapper :
        (CidAndFiles) -> List<MessageFile> {
        override fun invoke(cidAndFiles: CidAndFiles): List<MessageFile> {
            return cidAndFiles.files
        }
    }

    /**
     * Nothing happens when getMessageId finds no message id for the cid.
     */
    fun deleteByCid(cid: Long) {
        getMessageId(cid)?.let { deleteMessages(listOf(it)) }
    }

    /**
     * The folder move runs first, then deleteMessagesByIds for the same ids. The count from
     * moveMessagesToFolder is not emitted; the Observable emits only Unit.
     */
    fun moveToFolder(ids: List<String>, folderId: Int): Observable<Unit> {
        return Observable.fromCallable {
            moveMessagesToFolder(ids, folderId.toInt())
            deleteMessagesByIds(ids)
        }.subscribeOn(Schedulers.single())
    }

    /**
     * Overload of the abstract single-thread updateThreadFolder. It collects the ids of the given
     * threads' messages in folderId and passes them to deleteMessages.
     */
    fun updateThreadFolder(threadIds: List<Long>, folderId: Int) {
        val ids = getMessageIdsForThreads(threadIds, folderId)
        deleteMessages(ids)
    }

    /**
     * Passes every message id in the folder to deleteMessages.
     */
    fun clearFolder(folderId: Int) {
        val ids = getMessageIdsInFolder(folderId)
        deleteMessages(ids)
    }

    /**
     * Only a null body or a null cid is filled from the local copy, so set incoming values win.
     * For drafts, additionalInfo and flowId always come from the local copy, even when the
     * incoming ones are set. For example, an incoming body null and cid 7, against a local body
     * "b" and cid 3, gives body "b" and cid 7. A message with no local copy is written as given.
     */
    fun insertMessages(messages: List<Message>): List<Long> {
        return run {
            // Each local copy is read here because upsertMessages deletes by message id before
            // inserting, which would remove it.
            messages.forEach { message ->
                getMessageById(message.messageId)?.let { localMessage ->
                    if (message.body == null) {
                        message.body = localMessage.body
                    }
                    if (message.cid == null) {
                        message.cid = localMessage.cid
                    }
                    if (message.isDraft) {
                        message.additionalInfo = localMessage.additionalInfo
                        message.flowId = localMessage.flowId
                    }
                }
                logger.info("insertMessage through topThreads: $message")
            }
            upsertMessages(messages)
        }
    }

    /** The labels of a thread, now and after each change. */
    abstract fun observeLabels(threadId: Long): Flowable<List<Label>>

    /** The label ids of a message, now and after each change. */
    abstract fun observeLabelIds(messageId: String): Flowable<List<Int>>

    abstract fun updateState(messageId: String, state: Int)

    /** Deletes the local file [id] of the message [cid]. */
    abstract fun deleteFile(cid: Long, id: String)

    /** Deletes the record of a message file downloaded to the device. */
    abstract fun deleteMessageFile(mid: String, fileId: String): Completable

    abstract fun deleteDownloadedFile(mid: String, fileId: String): Int

    /** Deletes the records of downloaded files last read before [timestamp]. */
    abstract fun deleteDownloadedFilesBefore(timestamp: Long): Completable

    /** Deletes the local files of a thread's messages. */
    abstract fun deleteFiles(threadId: Long): Completable

    /** Deletes every message and its labels; emits the number of messages deleted. */
    abstract fun deleteAll(): Observable<Int>

    /** The number of unread messages in the thread of the message [id], now and after each change. */
    abstract fun observeUnreadCount(id: String): Observable<Int>

    companion object {
        @JvmStatic
        val logger = LoggerFactory.getLogger(MessageDao::class.java, "message")
    }
}
