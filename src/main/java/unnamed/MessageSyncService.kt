/*
 * Keeps the local message store in step with the mail server for one account. It fetches folder,
 * label and thread pages, merges them into the message DAO and search index, and prefetches small
 * recent bodies. Sieve loads go through processSieveResponse, which advances the folder or label
 * sync cursor from each page before writing. Repeated calls then resume from that cursor until an
 * empty page arrives. Drafts discarded in this session are remembered in memory so later inserts
 * and updates skip them. Fire-and-forget work registers in the shared CompositeDisposable, and
 * per-id in-progress maps keep each thread, message or body fetch to one request at a time.
 */
package unnamed

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import to.go.dordetro.FolderSyncStore
import to.go.ixvatra.LocalFileCleaner
import to.go.ixvatra.MessageAPI
import to.go.velrelia.RemoteConfigManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.rxkotlin.Observables
import androidx.paging.DataSource
import androidx.work.NetworkType
import androidx.work.WorkRequest

/**
 * The service is built per account: mailId only goes into the name of the cleaner work that is
 * cancelled at construction, and every fire-and-forget subscription is added to the injected
 * disposables, so disposing that container stops pending background work.
 */
@Suppress("NAME_SHADOWING", "NAME_SHADOWING", "NAME_SHADOWING", "NAME_SHADOWING")
class MessageSyncService(private val messageApi: MessageAPI, val messageDao: MessageDao, internal val searchService: SearchIndexer, private val icsService: IcsRepository, private val readReceiptDao: LabelThreadDao, private val remoteConfigManager: RemoteConfigManager, private val folderSyncStore: FolderSyncStore, private val folderService: FolderService, private val workQueue: WorkQueue, private val sessionFileUtils: SessionFileUtils, private val disposables: CompositeDisposable, private val labelService: LabelService, private val hiveExceptionReporter: HiveExceptionReporter, internal val fileDownloader: FileDownloader, private val mailId: Long) {
    /**
     * Header ids of drafts discarded in this session; insertMessage, insertMessageDelta and
     * updateDraft skip any message whose header id is here, for as long as this instance lives.
     */
    private val draftMessageIds = mutableSetOf<String>()

    /**
     * Cids of drafts discarded in this session; updateDraft also refuses any draft whose cid is in
     * this set.
     */
    private val draftThreadIds = mutableSetOf<Long>()

    /**
     * Age window in milliseconds used by filterRecentMessages to choose which bodies to prefetch;
     * unlike maxBodySize it is read only once.
     */
    private val recentMessageWindow: Long

    init {
         // Read once at construction, so a later remote config change does not move the prefetch
         // window of an existing instance.
         recentMessageWindow = RemoteConfigReader.recentMessageWindow(remoteConfigManager);
        scheduleFileCleaner(); 
    }

    /**
     * Cancels the cleaner work registered under this account's unique name, then enqueues a
     * periodic LocalFileCleaner every day on a connected network; the enqueue runs on the io
     * scheduler, and a failure is only logged.
     */
    fun scheduleFileCleaner() {
        workQueue.cancelUniqueWork(
            "local_file_cleaner$mailId",
        )

        Completable.fromAction {
            workQueue.enqueuePeriodic(NetworkType.CONNECTED, LocalFileCleaner::class, "local_file_cleaner", TimeUnit.DAYS.toMillis(1), WorkRequest.MIN_BACKOFF_MILLIS, true)
        }.subscribeOn(Schedulers.io()).subscribe({}, {
            logger.debug("local file cleaner error")
        }).also { it.addTo(disposables) }
    }

    /**
     * Each map below is used as a concurrent set: putIfAbsent returns null only for the first
     * caller, so a second request for the same key while one is running is dropped, and the key is
     * removed on success or error so a later call can retry.
     */
    private val threadFetchesInProgress: ConcurrentHashMap<Long, Unit> = ConcurrentHashMap()
    private val bodyFetchesInProgress: ConcurrentHashMap<String, Unit> = ConcurrentHashMap()
    internal val messageFetchesInProgress: ConcurrentHashMap<String, Unit> = ConcurrentHashMap()

    /**
     * Loads the stored body flag first and downloads only when the body is absent, so an
     * already-stored body costs one DAO read and no network call.
     */
    internal fun fetchBodyIfAbsent(message: Message) {
        val messageId = message.messageId
        if (bodyFetchesInProgress.putIfAbsent(messageId, Unit) != null) {
            logger.debug("Body fetch for messageId: ${message.messageId} in progress. Skipping")
            return
        }

        observeBodyAbsent(message.messageId)
            .flatMapCompletable { absent -> if (absent) downloadMessageBody(message) else Completable.complete() }
            .subscribe({
                bodyFetchesInProgress.remove(messageId)
            }, {
                bodyFetchesInProgress.remove(messageId)
            })
            .also { it.addTo(disposables) }
    }

    /**
     * Fetches just one message of a thread through fetchThreads with a zero timestamp;
     * deduplication is by messageId, not by thread.
     */
    internal fun fetchMessagesForThreadId(threadId: Long, messageId: String) {
        if (messageFetchesInProgress.putIfAbsent(messageId, Unit) != null) {
            logger.debug("Message fetch for messageId: $messageId in progress. Skipping")
            return
        }

        fetchThreads(listOf(ThreadInfo(threadId, 0L, listOf(messageId))))
            .subscribeOn(Schedulers.io())
            .subscribe({
                messageFetchesInProgress.remove(messageId)
            }, {
                messageFetchesInProgress.remove(messageId)
                logger.error("Failed to fetch message with messageId: $messageId in thread: $threadId", it)
            })
            .also { it.addTo(disposables) }
    }

    /**
     * Returns whatever the folder sync store reports as unsynced state for this folder id.
     */
    fun isFolderFetched(folderId: Int): Boolean {
        return folderSyncStore.hasUnsyncedState(folderId)
    }

    /**
     * Fire-and-forget form of fetchMessagesForThread, deduplicated per thread id; errors are
     * logged and the id released.
     */
    internal fun fetchThreadMessages(threadId: Long) {
        if (threadFetchesInProgress.putIfAbsent(threadId, Unit) != null) {
            logger.debug("Message fetch for threadId: $threadId in progress. Skipping")
            return
        }

        fetchMessagesForThread(threadId)
            .subscribe({
                threadFetchesInProgress.remove(threadId)
            }, {
                threadFetchesInProgress.remove(threadId)
                logger.error("Unable to fetch messages for thread: $threadId", it)
            })
            .also { it.addTo(disposables) }
    }

    /**
     * Inside flatMap the ICS event fetch starts asynchronously, the messages are saved and indexed
     * synchronously, and only then is the list emitted, so subscribers see messages that are
     * already in the DAO.
     */
    fun fetchMessagesForThread(threadId: Long): Observable<List<Message>> {
        return fetchThreadView(threadId)
            .flatMap {
                downloadAttachments(threadId, it)
                saveMessages(it.messages, MessageSource.FETCH_MESSAGE)
                Observable.just(it.messages)
            }
    }

    /**
     * The DAO update runs lazily, only when the returned Observable is subscribed.
     */
    fun updateLabels(messageIds: List<String>, labelsAdded: Set<Int>, labelsRemoved: Set<Int>): Observable<Unit> =
        Observable.fromCallable { messageDao.updateLabels(messageIds, labelsAdded, labelsRemoved) }

    /**
     * Adds or removes the starred label id, and the starred flag is written only after the label
     * update has emitted, inside flatMap.
     */
    fun setStarredFlag(messageIds: List<String>, starredFlag: Boolean): Observable<Unit> {
        val starredLabelId = 8388607
        val labelUpdate = if (starredFlag) {
            updateLabels(messageIds, setOf(starredLabelId), emptySet())
        } else {
            updateLabels(messageIds, emptySet(), setOf(starredLabelId))
        }

        return labelUpdate.flatMap { messageDao.setStarred(messageIds, starredFlag) }
    }

    fun setUnreadFlag(messageIds: List<String>, unreadFlag: Boolean): Observable<Unit> {
        return messageDao.setUnread(messageIds, unreadFlag)
    }

    /**
     * A default folder sieve pages by folder with the pinned-on-top option; any other folder sieve
     * pages by category and the folder's kind. A label sieve leaves out messages in the given
     * folder ids.
     */
    fun createPagingSource(threadSieve: ThreadSieve, exFolderIds: List<Int>, showPinnedEmailsOnTop: Boolean): DataSource.Factory<Int, ExtendedMessage> {
        return when (val threadSieveSource = threadSieve.source) {
            is DrawerFolder -> {
                val folderId = threadSieveSource.folder.id
                val source = threadSieve.filter.name
                if (ThreadSieveUtils.isDefault(threadSieve)) {
                    messageDao.getFolderMessagesPaged(folderId, source, showPinnedEmailsOnTop)
                } else {
                    val category = threadSieve.category.name
                    val sortedByCategory = FolderTypeMapper.toFolderKind(threadSieveSource.folder.type).name
                    messageDao.getFolderCategoryMessagesPaged(folderId, category, source, sortedByCategory)
                }
            }

            is DrawerLabel -> {
                val labelId = threadSieveSource.label.id
                messageDao.getLabelMessagesPaged(labelId, exFolderIds)
            }
        }
    }

    /**
     * For a label the ids of folders to exclude are loaded first, then the label query runs with
     * them; folders query directly with category, filter and folder kind.
     */
    fun fetchThreadSieveMessages(threadSieve: ThreadSieve, limit: Int): Single<List<Message>> {
        return when (val threadSieveSource = threadSieve.source) {
            is DrawerFolder -> {
                val folderId = threadSieveSource.folder.id
                val sieve = threadSieve.category.name
                val source = threadSieve.filter.name
                val sortedBy = FolderTypeMapper.toFolderKind(threadSieveSource.folder.type).name
                messageDao.getFolderMessages(folderId, sieve, source, sortedBy, limit)
            }

            is DrawerLabel -> {
                folderService.getFolderIds().flatMap { excludeFolderIds ->
                    messageDao.getLabelMessages(threadSieveSource.label.id, excludeFolderIds, limit)
                }
            }
        }
    }

    /**
     * Loads the first page for a sieve without a sync cursor, but still passes it through
     * processSieveResponse, so the cursor is set from that page and the messages are stored; the
     * returned Completable carries no messages.
     */
    fun loadThreadSieve(threadSieve: ThreadSieve): Completable {
        val responses = when (val threadSieveSource = threadSieve.source) {
            is DrawerFolder -> messageApi.getMessagesByFolder(threadSieveSource.folder, threadSieve.state)
            is DrawerLabel -> fetchSyncFolderThreads(threadSieveSource.label)
        }

        return processSieveResponse(responses, threadSieve)
            .ignoreElements()
            .doOnComplete {
                logger.info("received top messages for sieve {}", threadSieve)
            }.doOnError {
                logger.error("Unable to load messages for sieve: $threadSieve", it)
            }
    }

    /**
     * Pages through a sieve by re-subscribing the deferred request until an empty page or the
     * limit. Each round starts from the cursor the previous page saved. Example: limit 500 with
     * pages of 200, 200 and 150 gives 550 messages, and the loop stops after the third page.
     * Because messages is a set, a message returned twice is counted once.
     */
    fun loadThreadMessages(threadSieve: ThreadSieve, limit: Int): Single<Set<Message>> {
        val done = AtomicBoolean()
        val messages = mutableSetOf<Message>()
        return Observable.defer { getSieveMessages(threadSieve, true) }
            .map { it.messages }
            .doOnNext {
                messages.addAll(it)
                // stop once nothing more arrives or the limit is reached
                if (it.isEmpty() || messages.size >= limit) {
                    done.set(true)
                }
            }
            .repeatUntil {
                done.get()
            }.ignoreElements()
            .toSingle { messages }
    }

    fun getSieveMessages(threadSieve: ThreadSieve, bulkSelect: Boolean = false): Observable<GetMessagesResponse> {
        // Bulk selection requests pages of 200 messages; otherwise null leaves the page size to
        // the API call.
        val limit = if (bulkSelect) 200 else null
        val responses = when (val threadSieveSource = threadSieve.source) {
            is DrawerFolder -> fetchFolderMessages(threadSieveSource.folder, threadSieve.state, limit)
            is DrawerLabel -> fetchSyncFolderMessages(threadSieveSource.label, limit)
        }
        return processSieveResponse(responses, threadSieve)
    }

    /**
     * Combines the label's stored cursor with the folder ids to exclude. Once the label is marked
     * SYNC_COMPLETE, no request is made and an empty response is emitted, which ends paging loops
     * such as loadThreadMessages.
     */
    fun fetchSyncFolderMessages(threadSieveLabel: Label, limit: Int?): Observable<GetMessagesResponse> {
        return Observables.combineLatest(
            labelService.getLabelCursor(threadSieveLabel.id).toObservable(),
            folderService.getFolderIds().toObservable()
        )
            .flatMap {
                val (sync, excludeFolder) = it

                if (sync.syncState == SyncState.SYNC_COMPLETE) {
                    Observable.just(GetMessagesResponse(emptyList()))
                } else {
                    messageApi.getMessagesByLabel(threadSieveLabel.id, excludeFolder, sync.lastSyncCursor, limit)
                }
            }
    }

    /**
     * First-page label fetch: only the excluded folder ids are needed, no cursor or limit is
     * passed.
     */
    fun fetchSyncFolderThreads(threadSieveLabel: Label): Observable<GetMessagesResponse> {
        return folderService.getFolderIds().flatMapObservable { excludeFolderIds ->
            messageApi.getMessagesByLabel(threadSieveLabel.id, excludeFolderIds)
        }
    }

    @Suppress("unchecked_cast")
    fun processSieveResponse(
        responses: Observable<GetMessagesResponse>,
        threadSieve: ThreadSieve
    ): Observable<GetMessagesResponse> {
        // Work after observeOn runs on the io scheduler, so DAO writes and indexing stay off the
        // emitting thread. The first message's date becomes the new cursor, and the !! makes a
        // page whose first message has no date fail the stream before anything is written.
        return responses.observeOn(Schedulers.io()).doOnNext { (messages) ->
            if (messages.isNotEmpty()) {
                val messageTimeStamp = messages.first().headers.date!!
                markSyncComplete(threadSieve, messageTimeStamp, messages.size)

                upsertMessages(messages, MessageSource.FETCH_MESSAGE)
                // Update search indexes
                searchService.indexMessages(messages)

                // Body prefetch is detached from the sieve stream: its errors are swallowed and it
                // does not delay or fail the page.
                prefetchMessageBodies(messages)
                    .subscribe({}, {
                        // no-op
                    })
                    .also {
                        it.addTo(disposables)
                    }

                logger.debug("message list for sieve: $threadSieve count is ${messages.size}")
            } else {
                logger.debug("message list is empty for sieve: $threadSieve")
            }
        }
    }

    /**
     * Folders store the timestamp as the cursor for the sieve state. A label page of one message
     * or none marks the label SYNC_COMPLETE. Example: a page of 1 completes the label, so the next
     * fetchSyncFolderMessages emits an empty response; a page of 2 only moves the cursor.
     */
    private fun markSyncComplete(threadSieve: ThreadSieve, messageTimestamp: Long, datalen: Int) {
        when(val threadSieveSource = threadSieve.source) {
            is DrawerFolder -> {
                folderSyncStore.updateSyncCursor(threadSieveSource.folder, threadSieve.state, messageTimestamp)
            }
            is DrawerLabel -> {
                if(datalen <= 1) {
                    labelService.updateLabelCursor(threadSieveSource.label, messageTimestamp, SyncState.SYNC_COMPLETE)
                } else {
                    labelService.updateLabelCursor(threadSieveSource.label, messageTimestamp)
                }
            }
        }
    }

    /**
     * Emits true after the DAO insert, or false without writing when the message's header id
     * belongs to a draft discarded in this session; the reporter is notified only on the writing
     * path.
     */
    fun insertMessage(message: Message, flow: MessageSource): Observable<Boolean> {
        if (message.headers.messageHeaderId !in draftMessageIds) {
            logger.debug("Inside insertMessage of message service. Inserting message $message")
            hiveExceptionReporter.onMessageUpdated(message, flow)
            return messageDao.insertMessage(message).map { true }
        }

        return Observable.just(false)
    }

    /**
     * Same draft check as insertMessage, but the DAO write happens immediately and the reporter is
     * notified after it.
     */
    fun insertMessageDelta(message: Message, flow: MessageSource) {
        if (message.headers.messageHeaderId !in draftMessageIds) {
            logger.debug("insertMessage through delta $message")
            messageDao.insertMessageDelta(message)
            hiveExceptionReporter.onMessageUpdated(message, flow)
        }
    }

    /**
     * Notifies the reporter, then replaces the row on the io scheduler, emitting true once both
     * have run.
     */
    fun replaceMessage(cid: Long, prevId: String, newMsg: Message, flow: MessageSource): Observable<Boolean> {
        return Completable.fromCallable {
            hiveExceptionReporter.onMessageUpdated(newMsg, flow)
            messageDao.replaceMessage(cid, prevId, newMsg)
        }
            .subscribeOn(Schedulers.io())
            .toSingleDefault(true)
            .toObservable()
    }

    /**
     * Mutates the passed remote messages in place before writing; messages with no local row are
     * written as received.
     */
    fun upsertMessages(messages: List<Message>, flow: MessageSource): Observable<List<Long>> {
        messages.forEach { remote ->
            val local = messageDao.findMessage(remote.messageId) ?: return@forEach

            // Keep the locally stored body when the remote one is missing
            if (remote.body == null) {
                remote.body = local.body
            }

            // Drafts keep their local flowId and cid
            if (remote.isDraft) {
                remote.flowId = local.flowId
                remote.cid = local.cid
            }
        }

        // The reporter is told about every message before the write runs, and the write runs
        // now (its callers drop what is returned), handing back the row ids.
        messages.forEach { message ->
            hiveExceptionReporter.onMessageUpdated(message, flow)
        }

        return Observable.just(
            messageDao.upsertMessages(messages)
        )
    }

    /**
     * Reporter first, then a plain insert and a search index update; unlike upsertMessages no
     * local fields are carried over.
     */
    private fun saveMessages(list: List<Message>, flow: MessageSource) {
        list.forEach { message ->
            hiveExceptionReporter.onMessageUpdated(message, flow)
        }
        messageDao.insertMessages(list)
        // Update search indexes
        searchService.indexMessages(list)
    }

    fun updateMessageId(newId: String, oldId: String, folderId: Int, threadId: Long, messageHeaderId: String?, state: Int, flowId: String, timestamp: Long, subject: String?) {
        messageDao.updateMessageId(newId, oldId, folderId, threadId, messageHeaderId, state, flowId, timestamp, subject)
    }

    fun deleteOldMessages(deleteableWindowMs: Long) = messageDao.deleteOldMessages(deleteableWindowMs)

    fun getThreadSubject(threadId: Long): String? = messageDao.getThreadSubject(threadId)

    fun getThreadLastUpdated(threadId: Long): Long = messageDao.getThreadLastUpdated(threadId)

    fun getMessageId(messageCid: Long): String? = messageDao.getMessageId(messageCid)

    fun getMessageById(messageId: String): Message? = messageDao.getMessageById(messageId)

    fun getMessagesFromIds(ids: List<String>): Flowable<List<Message>> = messageDao.observeMessagesByIds(ids)

    fun getMessagesByIds(ids: List<String>): Observable<List<Message>> = messageDao.getMessagesByIds(ids)

    fun observeLabels(id: Long): Flowable<List<Label>> = messageDao.observeLabels(id)

    /**
     * Reads the thread's flag 32 as a boolean; getThreadLastRead reads the time stored for the
     * same flag.
     */
    fun hasThreadFlag(threadId: Long): Boolean = messageDao.hasThreadFlag(threadId, 32)

    /**
     * Fetched messages are saved and indexed in doOnSuccess, before the list reaches the
     * subscriber.
     */
    fun fetchThreads(threadInfos: List<ThreadInfo>): Single<List<Message>> = messageApi.getMessagesForThreads(threadInfos).doOnSuccess {
        saveMessages(it, MessageSource.FETCH_MESSAGE)
    }

    /**
     * Clears the draft, queued and sending bits on the passed object, then persists the resulting
     * state together with its folder id.
     */
    fun removeMessageRecords(message: Message) {
        MessageStateUtils.clearDraftFlag(message)
        MessageStateUtils.clearQueuedFlag(message)
        MessageStateUtils.clearSendingFlag(message)
        messageDao.updateMessageState(message.messageId, message.state, message.folderId)
    }

    /**
     * When the DAO has no messages, the stream switches to a network fetch and emits the fetched
     * list; otherwise it emits the stored list.
     */
    fun observeThreadMessages(threadId: Long): Observable<List<Message>> = messageDao.observeThreadMessages(threadId).flatMap {
        if (it.isEmpty()) fetchMessagesForThread(threadId) else Observable.just(it)
    }

    /**
     * Side-effect form: an empty result starts a deduplicated thread fetch whose save makes the
     * DAO stream emit again, and a non-empty result starts a body check for each message.
     */
    fun getThreadMessages(threadId: Long): Observable<List<Message>> = messageDao.observeThreadMessages(threadId).doOnNext {
        if (it.isEmpty()) {
            fetchThreadMessages(threadId)
        } else {
            it.forEach { message -> fetchBodyIfAbsent(message) }
        }
    }

    /**
     * As getThreadMessages, but from one message onward; an empty result fetches only that
     * message.
     */
    fun getThreadMessagesFrom(threadId: Long, messageId: String): Observable<List<Message>> = messageDao.observeMessagesFrom(messageId).doOnNext {
        if (it.isEmpty()) {
            fetchMessagesForThreadId(threadId, messageId)
        } else {
            it.forEach { message -> fetchBodyIfAbsent(message) }
        }
    }

    fun getThreadLastRead(threadId: Long): Long = messageDao.getThreadFlagTime(threadId, 32)

    fun observeThreadPinned(threadID: Long): Flowable<Boolean> = messageDao.observeThreadPinned(threadID)

    /**
     * When the store reports state 1 for this folder and state, no request is made and an empty
     * response is emitted; otherwise paging resumes from the stored cursor with the given limit.
     */
    fun fetchFolderMessages(folder: Folder, state: Int, fetchLimit: Int?): Observable<GetMessagesResponse> {
        val syncStatus = folderSyncStore.getSyncState(folder, state)
        if (syncStatus == 1) {
            return Observable.just(GetMessagesResponse(emptyList()))
        } else {
            val lastMessageSyncTimestamp = folderSyncStore.getSyncCursor(folder, state)
            return messageApi.getMessagesByFolder(folder, state, lastMessageSyncTimestamp, fetchLimit)
        }
    }

    /**
     * The draft file row is deleted synchronously; the local file and any downloaded copy are
     * removed asynchronously afterwards.
     */
    fun deleteFileAndRecord(mid: String, cid: Long, fileId: String) {
        messageDao.deleteDraftFile(cid, fileId)
        deleteLocalFileAndDownload(mid, fileId)
    }

    fun deleteLocalFileAndDownload(mid: String, id: String) {
        removeLocalFile(id)
        removeFileAndDownload(mid, id)
    }

    fun observeThreadFiles(id: Long): Single<List<LocalFile>> = messageDao.getFiles(id)
    fun updateFileInfo(id: String, fileName: String, contentType: String, size: Long) {
        messageDao.updateFileInfo(id, fileName, contentType, size)
    }

    fun insertLocalFile(file: LocalFile): Long {
        return messageDao.insertFile(file)
    }

    /**
     * Files are deleted from disk in doOnSuccess before their rows are removed, so rows are only
     * dropped after the delete attempt.
     */
    fun deleteThreadFiles(threadId: Long): Completable = messageDao.getFiles(threadId).doOnSubscribe {
        logger.debug("Deleting local files for thread: $threadId")
    }.doOnSuccess {
        it.forEach { file -> sessionFileUtils.delete(file.uri) }
    }.flatMapCompletable {
        messageDao.deleteFiles(threadId)
    }

    /**
     * Deletes the files on disk first, then the rows older than the timestamp, and logs only after
     * both complete.
     */
    fun deleteDownloadedFiles(timestamp: Long): Completable = messageDao.getDownloadedFilesBefore(timestamp).flatMapCompletable { files ->
        Completable.fromAction {
            files.forEach { sessionFileUtils.delete(it.uri) }
        }.andThen(
            messageDao.deleteDownloadedFilesBefore(timestamp)
        )
    }.doOnComplete { logger.debug("Deleted local files last read before timestamp $timestamp") }

    fun observeFileById(id: String): Maybe<LocalFile> = messageDao.getFile(id)

    /** The files of draft [cid] that the server holds. */
    fun observeRemoteAttachments(cid: Long): Flowable<List<MessageFile>> = messageDao.observeFileAttachments(cid)

    /**
     * If no row exists for the id, nothing is deleted; otherwise the file on disk goes first, then
     * the row through deleteMessage. Errors are swallowed.
     */
    fun removeLocalFile(id: String) {
        messageDao.getFile(id)
            .doOnSuccess {
                sessionFileUtils.delete(it.uri)
            }
            .flatMapCompletable {
                deleteMessage(id)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                logger.debug("Local file removed: $id")
            }, {
                // no-op
            }).also {
                it.addTo(disposables)
            }
    }

    /**
     * Returns only the body text from the API's body response.
     */
    fun fetchBodyFromLinkById(messageId: String, messageHeaderId: String): Observable<String> {
        return messageApi.getMessageBody(messageId, messageHeaderId)
            .map { it.body }
    }

    /**
     * Messages without a MIME body are fetched by id and header id. Otherwise the first Body
     * part's download link is resolved and its content downloaded inside a coroutine bridged by
     * rxSingle, with failures resubscribed through RetryHandler using linear backoff, two seconds
     * and a count of 3. getValue throws when no Body part is listed.
     */
    fun fetchMessageBody(message: Message): Observable<String> {
        if (!MessageStateUtils.hasMimeBody(message)) {
            return fetchBodyFromLinkById(message.messageId, message.headers.messageHeaderId!!)
        }
        return rxSingle {
            fileDownloader.downloadUrlContent(fetchBodyPart(message, message.mimePartInfos!!.getValue(MimePartId.Body).first()))
        }.toObservable().retryWhen(RetryHandler(Backoff.Linear(), 2.toDuration(DurationUnit.SECONDS), 3, Schedulers.computation()))
    }

    internal suspend fun fetchBodyPart(message: Message, bodyMpi: MimePartInfo): String {
        return fileDownloader.getMimePartDownloadLink(message, MimePartId.Body, bodyMpi)
    }

    fun hasMessageBody(messageId: String): Flowable<Boolean> = messageDao.hasMessageBody(messageId)

    fun observeMessageByCidFull(cid: Long): Observable<Message> = messageDao.observeMessageByCidFull(cid)

    fun observeMessageByCid(cid: Long): Observable<Message> = messageDao.observeMessageByCid(cid)

    fun observeMessageFromCid(cid: Long): Maybe<Message> = messageDao.getMessageByCid(cid)

    /**
     * Requests links for all recent messages in one batch, pairs each link with its message and
     * downloads every body; with delayed errors, one failed download does not stop the others, and
     * the error surfaces after all finish.
     */
    fun prefetchMessageBodies(messages: List<Message>): Completable {
        val recentMessages = filterRecentMessages(messages)
        if (recentMessages.isEmpty()) return Completable.complete()

        // Header ids are forced with !!, so a recent message without one fails before the link
        // request is made.
        val linkReqs = recentMessages.map { MessageBodyLinkReqId(it.messageId, it.headers.messageHeaderId!!) }
        val linkReq = MessageBodyLinkRequest(linkReqs)

        // zipWith pairs the first link map with the single message list, so only one batch of
        // pairs is produced.
        return messageApi.getMessageBodyLinks(linkReq)
            .zipWith(Observable.just(recentMessages)) { links, messages -> pairMessagesWithLinks(links, messages) }
            .flatMap { Observable.fromIterable(it) }
            .flatMapCompletable(
                { (link, message) ->
                    fetchBodyFromLink(link, message)
                },
                true
            )
            .doOnComplete { logger.debug("Prefetched body for messages: ${recentMessages.map { it.messageId }}") }
    }

    // Recent, small, non-draft and non-queued messages
    fun filterRecentMessages(messages: List<Message>): List<Message> {
        // Example: with now at 1_000_000 and a window of 100_000, a message dated 900_000 is kept
        // and one dated 899_999 is dropped; bodyLength must also be strictly below maxBodySize.
        return messages.filter {
            val timestamp = it.headers.date!!
            timestamp >= System.currentTimeMillis() - recentMessageWindow && it.bodyLength < maxBodySize() && !it.isDraft && !it.isQueued
        }
    }

    /**
     * Messages with no link in the map are dropped. Example: map {a to L1} and messages a and b
     * give [(L1, a)].
     */
    internal fun pairMessagesWithLinks(linkMap: Map<String, String>, messages: List<Message>): List<Pair<String, Message>> {
        return messages.mapNotNull { message -> linkMap[message.messageId]?.to(message) }
    }

    /**
     * A downloaded body is written to the DAO before completion; errors are logged and still
     * propagate.
     */
    private fun fetchBodyFromLink(link: String, message: Message): Completable {
        return messageApi.downloadBody(link)
            .doOnSuccess { messageDao.updateBody(message.messageId, it) }
            .ignoreElement()
            .doOnError { logger.error("Unable to fetch body from link for message: ${message.messageId}", it) }
    }

    /**
     * Starts ICS event processing for each message of the response; results are only logged, and
     * it runs detached from the caller.
     */
    private fun downloadAttachments(threadId: Long, response: GetMessagesResponse) {
        Observable.fromIterable(response.messages)
            .flatMapSingle { icsService.fetchIcsEvents(it) }
            .subscribe({
                logger.debug("Processed message for thread: $threadId")
            }, {
                logger.error("Unable to process message for thread: $threadId", it)
            })
            .also { it.addTo(disposables) }
    }

    fun fetchThreadView(threadId: Long, view: String = "collapsed"): HotObservable<GetMessagesResponse> {
        return messageApi.getThreadMessages(threadId, view)
    }

    /**
     * The header id and cid are recorded before the rows are deleted, so concurrent inserts for
     * this draft are ignored. The cid is forced with !!, and a null cid throws after the header id
     * is already recorded.
     */
    fun discardDraft(draft: Message) {
        draft.headers.messageHeaderId?.let {
            draftMessageIds.add(it)
        }

        draftThreadIds.add(draft.cid!!)
        messageDao.deleteByCid(draft.cid!!)
        messageDao.deleteByHeaderId(draft.headers.messageHeaderId)
    }

    /**
     * Both the cid and the header id must be unrecorded for the draft to be written and reported.
     */
    fun updateDraft(draft: Message, flow: MessageSource) {
        if (draft.cid !in draftThreadIds && draft.headers.messageHeaderId !in draftMessageIds) {
            // skip drafts discarded in this session
            logger.debug("Updating draft to new draft - $draft")
            messageDao.updateDraft(draft)
            hiveExceptionReporter.onMessageUpdated(draft, flow)
        }
    }

    fun deleteMessage(id: String): Completable = messageDao.deleteLocalFile(id)

    /**
     * Both paths add flag 4096 to the messages and differ only in the DAO call used.
     */
    fun deleteMessagesById(messageIds: List<String>, priority: Boolean): Completable {
        return if (priority) {
            messageDao.addFlagsWithPriority(messageIds, 4096)
        } else {
            messageDao.addFlags(messageIds, 4096)
        }
    }

    fun updateThreadFolder(threadIds: List<Long>, folderId: Int) {
        messageDao.updateThreadFolder(threadIds, folderId)
    }

    fun moveToFolder(ids: List<String>, folderId: Int): Observable<Unit> =
        messageDao.moveToFolder(ids, folderId)

    fun getMessageLabelsByIds(ids: List<String>): Single<List<IdBody>> =
        messageDao.getMessageSummaries(ids, maxBodySize())

    fun clearFolder(folderId: Int) = messageDao.clearFolder(folderId)

    fun getExistingMessageIds(messageIds: Set<String>): Single<Set<String>> {
        return messageDao.getMessageIds(messageIds).map { it.toSet() }
    }

    fun getFolderIdsForThread(threadId: Long): List<Int> {
        return messageDao.getFolderIds(threadId)
    }

    fun getMessageLabelIds(messageId: String): Observable<List<Int>> =
        messageDao
            .observeLabelIds(messageId)
            .map { it }
            .toObservable()

    fun getMessageHeaderIdById(id: String): Single<String> {
        return messageDao.getMessageHeaderId(id, maxBodySize())
    }

    fun updateMessageWithMimeParts(
        cid: Long,
        id: String,
        umid: Long?,
        mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
        threadId: Long,
        messageHeaderId: String,
        flow: MessageSource
    ) {
        hiveExceptionReporter.onMimePartsUpdated(threadId, id, umid, mimePartInfos, flow)
        messageDao.updateMimeParts(cid, id, umid, mimePartInfos, threadId, messageHeaderId)
    }

    /**
     * Read from remote config on each call, so a changed limit applies to the next download or
     * query.
     */
    fun maxBodySize(): Long = RemoteConfigReader.maxBodySize(remoteConfigManager)

    /**
     * Bodies at or above the limit are skipped. Example: with a limit of 100_000, a body length of
     * 100_000 completes without a request and 99_999 is downloaded.
     */
    fun downloadMessageBody(message: Message): Completable =
        if (message.bodyLength >= maxBodySize()) {
            logger.debug(
                "Skipping long body download for message ${message.messageId}, body length in bytes: ${message.bodyLength}"
            )
            Completable.complete()
        } else {
            fetchMessageBody(message)
                .flatMapCompletable { body -> Completable.fromAction { messageDao.updateBody(message.messageId, body) } }
                .doOnError { logger.error("Failed to download body for message ${message.messageId}", it) }
        }

    fun observeBodyAbsent(id: String): Single<Boolean> =
        messageDao.isBodyAbsent(id)

    /**
     * A folder with no recorded minimum cursor is never within the window. An unknown folder is
     * treated as OTHER. Example: min cursor 5000 and message 6000 is within for a normal folder
     * but not for a scheduled one.
     */
    fun isWithinSyncWindow(folderId: Int, messageTimeStamp: Long): Boolean {
        val oldestSyncTimeForFolder = folderSyncStore.getMinCursor(folderId) ?: return false

        val folder = folderService.getFolderById(folderId)
        val folderType = folder?.type ?: FolderType.OTHER

        // For scheduled folder, timestamps are ordered the other way round
        return if (folderType == FolderType.SCHEDULED) {
            messageTimeStamp <= oldestSyncTimeForFolder
        } else {
            messageTimeStamp >= oldestSyncTimeForFolder
        }
    }

    /**
     * Sets the read and seen bits on the loaded message and writes the new state; if the message
     * is missing or loading fails, nothing is written.
     */
    fun markMessageRead(messageId: String) {
        messageDao.getMessage(messageId)
            .doOnSuccess {
                MessageStateUtils.setRead(it)
                MessageStateUtils.setSeen(it)
                messageDao.updateState(messageId, it.state)
            }
            .subscribe({}, {
                // no-op
            }).also { it.addTo(disposables) }
    }

    /**
     * Sets the flagged bit on the loaded message and writes the state; errors are ignored.
     */
    fun markMessageFlagged(messageId: String) {
        messageDao.getMessage(messageId)
            .subscribe({
                MessageStateUtils.setFlagged(it)
                messageDao.updateState(messageId, it.state)
            }, {
                // no-op
            }).also { it.addTo(disposables) }
    }

    fun updateWarningBanner(messageId: String, warningState: WarningState) {
        // The warning is written only after getMessage emits for this id; errors are logged.
        messageDao.getMessage(messageId)
            .subscribe(WarningStateUpdater(warningState, messageId, this), WarningStateErrorLogger)
            .also { it.addTo(disposables) }
    }

    fun deleteMessageFile(mid: String, id: String): Completable = messageDao.deleteMessageFile(mid, id)
    fun deleteMessageFileById(cid: Long, id: String) = messageDao.deleteFile(cid, id)

    fun updateMessageMeta(cid: Long, value: Int) = messageDao.updateMessageMeta(cid, value)

    /**
     * Stamps the record with the current wall-clock time, the value deleteDownloadedFiles later
     * compares against.
     */
    fun recordDownloadedFile(mid: String, id: String, uri: Uri) =
        messageDao.insertDownloadedFile(DownloadedFile(mid, id, uri, System.currentTimeMillis()))

    fun observeFile(mid: String, fileId: String): Maybe<DownloadedFile> = messageDao.getDownloadedFile(mid, fileId)

    fun updateDraftFile(draftId: Long, fileId: String, fileName: String, disposition: Disposition, contentType: String, size: Long, encoding: String) {
        logger.debug("Updating message files in draft with id: $draftId and fileId: $fileId")
        messageDao.updateDraftFile(draftId, fileId, fileName, disposition, contentType, size, encoding)
    }

    /**
     * If no downloaded record exists, the Maybe completes empty and nothing is deleted; otherwise
     * the file on disk goes before its row.
     */
    fun removeFileAndDownload(mid: String, id: String) {
        observeFile(mid, id)
            .doOnSuccess {
                sessionFileUtils.delete(it.uri)
            }
            .flatMapCompletable {
                Completable.fromAction {
                    messageDao.deleteDownloadedFile(mid, id)
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                logger.debug("Downloaded file removed: $mid, $id")
            }, {
                // no-op
            }).also {
                it.addTo(disposables)
            }
    }

    /**
     * After each deletion emission, the folder sync map and label cursors are cleared, so the next
     * sieve load starts from the first page.
     */
    fun deleteAllMessages(): Observable<Int> = messageDao.deleteAll().doOnNext {
        folderSyncStore.clearSyncMap()
        labelService.clearCursors()
    }

    fun isMessageDeleted(messageId: String): Flowable<Boolean> = messageDao.isMessageDeleted(messageId)

    fun isMessageInFlow(id: String, flowId: String): Boolean = messageDao.isMessageInFlow(id, flowId)

    fun getLatestMessage(threadId: Long): Message? = messageDao.getLatestMessage(threadId)

    fun getLatestTimestamp(threadId: Long, folderId: Int): Long? = messageDao.getLatestTimestamp(threadId, folderId)

    fun getThreadTimestamp(threadId: Long, folderId: Int): Long? = messageDao.getThreadTimestamp(threadId, folderId)

    fun observeUnreadCount(id: String): Observable<Int> = messageDao.observeUnreadCount(id)

    fun observeAttachments(id: Long): Flowable<List<LocalFile>> = messageDao.observeAttachments(id)

    fun observeMessage(id: String): Observable<Message> = messageDao.observeMessage(id)

    companion object {
        // Shared by every instance and tagged with the message-sync category.
        val logger = LoggerFactory.getLogger(MessageSyncService::class.java, "message-sync")
    }

    /** Deletes every stored message (a full purge) and the folders' sync positions; emits how many. */
    fun clearAll(): Observable<Int> = deleteAllMessages()
}
