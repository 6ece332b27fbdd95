/*
 * Applies sync deltas for a thread together with its message details, and schedules follow-up
 * fetches. onCreate and modifyObject parse the delta JSON into a Flow and MessageDetails,
 * normalize message text, merge through ThreadDeltaProcessor and MessageDetailsProcessor, then
 * patch draft and unread entries tied to the delta's flow. applyTransaction saves the thread and
 * persists the details. shouldApply and enqueueWorkers only register post-process actions: body
 * fetches, tracking refreshes and sync workers. The read-receipts preference picks between
 * thread-based and message-based paths in both findObject and enqueueWorkers.
 */
package to.go.dalvetec.service.delta.processors

import androidx.work.WorkRequest
import unnamed.addWhileRunning
import com.google.gson.reflect.TypeToken
import to.go.zennenex.AccountPreferencesService
import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.workers.SyncMessageWorker
import to.go.dalvetec.service.workers.SyncThreadsWorker
import to.go.dalvetec.service.workers.SyncWorkerStore
import unnamed.AtlasClient
import unnamed.Flow
import unnamed.LabelService
import unnamed.LoggerFactory
import unnamed.Message
import unnamed.MessageDetails
import unnamed.MessageDetailsExtension
import unnamed.MessageProp
import unnamed.MessagePropsContainer
import unnamed.MessageSyncService
import unnamed.SyncDelta
import unnamed.ThreadProps
import unnamed.ThreadSyncService
import unnamed.WorkQueue
import io.reactivex.Completable
import unnamed.isScheduled
import unnamed.randomString
import unnamed.toCachedMessage
import unnamed.applyMessageDetails
import unnamed.toMessageDetails
import unnamed.toThreadEntity
import unnamed.withDetails
import io.reactivex.disposables.CompositeDisposable

/**
 * Objects are keyed by the Long thread id, passed through unchanged by Long::toLong. Background
 * fetches started here are added to compositeDisposable.
 */
class ThreadDetailDeltaProcessor(private val workQueue: WorkQueue,
                                 private val threadDeltaProcessor: ThreadDeltaProcessor,
                                 private val messageDetailsProcessor: MessageDetailsProcessor,
                                 private val messageService: MessageSyncService,
                                 private val accountPreferencesService: AccountPreferencesService,
                                 private val threadService: ThreadSyncService,
                                 private val atlasService: AtlasClient,
                                 private val syncWorkerStore: SyncWorkerStore,
                                 private val trackedReceiptDeltaProcessor: TrackedReceiptDeltaProcessor,
                                 private val labelService: LabelService,
                                 private val compositeDisposable: CompositeDisposable) :
    DeltaProcessor<Long, MessageDetailsExtension>(Long::toLong, MessageDetailsExtension::class) {

    /**
     * The same data string is parsed three times: as Flow, as thread data and as MessageDetails.
     */
    override fun onCreate(objectId: Long, data: String): MessageDetailsExtension {
        val flowId = parseFlow(data).flowId

        val thread = threadDeltaProcessor.mergeThread(objectId, data)

        var details = parseMessageDetails(data)

        // Text is normalized before merging, so the merged result and any flow patch see
        // normalized messages.
        details.messagesOrEmpty.forEach { it.value.normalizeTextFields() }

        // applyFlowPatches mutates the merged details in place, so the let block hands back that
        // same object.
        details = messageDetailsProcessor.mergeMessageDetails(details).let {
            if (flowId != null) applyFlowPatches(it, flowId)
            it
        }

        return thread.applyMessageDetails(details)
    }

    /**
     * Deletes the thread first, then every stored message with this thread id.
     */
    override fun onDelete(objectId: Long, data: String?) {
        threadDeltaProcessor.deleteThread(objectId, data)
        messageService.messageDao.deleteMessagesForThread(objectId)
    }

    /**
     * With read receipts on, the thread comes from ThreadDeltaProcessor. Otherwise it is rebuilt
     * from the latest message with 0L. Either lookup may yield null, which becomes the result. The
     * three empty maps give an existing object empty details before modifyObject merges into it.
     */
    override fun findObject(objectId: Long): MessageDetailsExtension? {
        return if (accountPreferencesService.isReadReceiptsEnabled()) {
            threadDeltaProcessor.findThread(objectId)
        } else {
            messageService.getLatestMessage(objectId)?.toThreadEntity(0L)
        }?.withDetails(LinkedHashMap(), LinkedHashMap(), LinkedHashMap())
    }

    override fun applyTransaction(data: MessageDetailsExtension, deltaTransactionType: DeltaTransactionType) {
        // The thread is always saved, whatever happens to the details below.
        val thread = data.toCachedMessage()
        threadDeltaProcessor.saveThread(thread)

        val details = data.toMessageDetails()
        if (details.messagesOrEmpty.isNotEmpty()) {
            threadDeltaProcessor.notifyThread(thread)
        }

        // For MODIFY and other non-CREATE types, details are dropped when getThreadLastUpdated
        // returns 0L. CREATE deltas always persist them.
        if (deltaTransactionType != DeltaTransactionType.CREATE &&
            messageService.getThreadLastUpdated(thread.id) == 0L) {
            LOG.debug("Ignoring message details from delta")
        } else {
            messageDetailsProcessor.persistMessageDetails(details)
        }
    }

    /**
     * data must be non-null here; the !! throws on null. Unlike onCreate, it modifies the
     * receiver's thread and applies details onto the receiver's existing details.
     */
    override fun MessageDetailsExtension.modifyObject(
        type: DeltaTransactionType,
        data: String?
    ): MessageDetailsExtension {
        val flowId = parseFlow(data!!).flowId

        val resultThread = with(threadDeltaProcessor) {
            toCachedMessage().modify(type, data) }

        var details = parseMessageDetails(data)
        details.messagesOrEmpty.forEach { it.value.normalizeTextFields() }

        details = with(messageDetailsProcessor) { applyDetails(details) }.let {
            if (flowId != null) applyFlowPatches(it, flowId)
            it
        }

        return resultThread.applyMessageDetails(details)
    }

    /**
     * filterValues builds a new map, so writing back into the same details map during forEach does
     * not disturb the iteration. Unread entries with unread == true whose message is in this flow
     * lose their from and files. Drafts that are stored locally with the same flowId take from and
     * files from the stored message.
     */
    private fun applyFlowPatches(details: MessageDetails, flowId: String) {
        details.unreadOrEmpty.filterValues { it.unread == true }.forEach { (name, patch) ->
            if (messageService.isMessageInFlow(name, flowId)) {
                details.unreadOrEmpty += name to patch.copy(
                    from = null,
                    files = null
                )
            }
        }
        details.messagesOrEmpty.filterValues { it.isDraft }.forEach { (name, message) ->
            messageService.getMessageById(name)?.let {
                // Skips only this draft; the remaining drafts are still checked.
                if (flowId != it.flowId) return@forEach
                details.messagesOrEmpty += name to message.copy(
                    from = it.from,
                    files = it.files
                )
            }
        }
    }

    /**
     * Always returns true; each branch only registers post-process actions. Each key embeds the
     * message id, so one message's actions don't share a key with another's.
     */
    override fun shouldApply(delta: SyncDelta): Boolean {
        when (delta.type) {
            DeltaTransactionType.CREATE -> {
                parseMessageDetails(delta.data!!).messagesOrEmpty.map { (name, message) ->
                    message.normalizeTextFields()

                    registerPostProcess("add_body_fetch$name") {
                        fetchBodyIfAbsent(message)
                    }
                }
            }
            DeltaTransactionType.MODIFY -> {
                val flowId = parseFlow(delta.data!!).flowId

                val details = parseMessageDetails(delta.data!!)

                details.messagesOrEmpty.map { (messageId, message) ->
                    message.normalizeTextFields()

                    registerPostProcess("add_body_fetch$messageId") {
                        fetchBodyIfAbsent(message)
                    }

                    // Scheduled messages are skipped, and refreshAtlasIfTracked refreshes only
                    // when the message is tracked.
                    registerPostProcess("update_tracking_count$messageId") {
                        if (!message.isScheduled()) {
                            refreshAtlasIfTracked(message)
                        }
                    }
                }

                // Every unread entry, whether or not it is marked unread, gets a fetch check.
                // flowId may be null here.
                details.unreadOrEmpty.map { (messageId, _) ->
                    registerPostProcess("update_body_fetch$messageId") {
                        fetchOtherFlowBodies(messageId, flowId)
                    }
                }
            }
            DeltaTransactionType.READ_RECEIPT -> {
                // A READ_RECEIPT delta with null data is ignored.
                delta.data?.let {
                    LOG.debug("Processing Advanced Tracking Info Delta $delta")
                    trackedReceiptDeltaProcessor.processDelta(delta.threadId, it)
                }
            }
            else -> {}
        }

        return true
    }

    private fun refreshAtlasIfTracked(it: Message) {
        if (it.isTracked) {
            atlasService.refresh()
        }
    }

    fun parseFlow(data: String): Flow =
        gson.fromJson(data, object : TypeToken<Flow>() {}.type)

    private fun parseMessageDetails(data: String): MessageDetails =
        gson.fromJson(data, object : TypeToken<MessageDetails>() {}.type)

    /**
     * Returns null when the delta has no props. labelIds fall back in order: the prop's own value,
     * the message entry in data, then the unread entry. Example: a prop with null labelIds and
     * data messages[m1].labelIds = [a] yields [a].
     */
    private fun parseMessageProps(delta: SyncDelta): Map<String, MessageProp>? {
        val propsContainer = delta.props?.let {
            gson.fromJson<MessagePropsContainer>(
                it, object : TypeToken<MessagePropsContainer>() {}.type)
        }

        val details = delta.data?.let { parseMessageDetails(it) }

        return propsContainer?.messageProps?.mapValues { (messageId, it) ->
            it.copy(labelIds = it.labelIds
                ?: details?.messages?.get(messageId)?.labelIds
                ?: details?.unread?.get(messageId)?.labelIds
            )
        }
    }

    /**
     * Returns null when props are absent. Unlike parseMessageProps, values from data win over
     * props here. Missing folder and label ids become empty lists, so folderIds is never null
     * afterwards.
     */
    private fun parseThreadPropDetails(delta: SyncDelta): ThreadProps? {
        val details = delta.data?.let { dataStr ->
            gson.fromJson<ThreadProps>(dataStr, object : TypeToken<ThreadProps>() {}.type)
        }

        return delta.props?.let {
            gson.fromJson<ThreadProps>(it, object : TypeToken<ThreadProps>() {}.type)
        }?.let { props ->
            props.copy(
                folderIds = details?.folderIds
                    ?: props.folderIds
                    ?: listOf(),
                labelIds = details?.labelIds
                    ?: props.labelIds
                    ?: listOf()
            )
        }
    }

    private fun fetchBodyIfAbsent(message: Message) {
        // ended runs in doFinally on completion, error or disposal. Errors are only logged at
        // debug level.
        compositeDisposable.addWhileRunning { ended ->
            messageService.observeBodyAbsent(message.messageId)
                .flatMapCompletable { absent ->
                    if (absent) messageService.prefetchMessageBodies(listOf(message)) else Completable.complete()
                }.doFinally(ended)
                .subscribe(
                    { },
                    { LOG.debug("failed to fetch body on create message delta") })
        }
    }

    /**
     * Only drafts whose flowId differs from the delta's are downloaded. With a null flowId, a
     * draft with a null flowId is skipped.
     */
    private fun fetchOtherFlowBodies(messageId: String, flowId: String?) {
        compositeDisposable.addWhileRunning { ended ->
            messageService.observeMessage(messageId)
                .filter { it.isDraft && it.flowId != flowId }
                .flatMapCompletable {
                    messageService.downloadMessageBody(it)
                }
                .doFinally(ended)
                .subscribe(
                    { },
                    { LOG.debug("failed to fetch body on update message delta") })
        }
    }

    /**
     * Returns the thread ids of the deltas whose thread props are missing or pass [isThreadReady].
     */
    private fun collectThreadIds(deltas: List<SyncDelta>): List<Long> {
        return deltas.filter {
            // A delta without thread props counts as ready and keeps its thread id.
            parseThreadPropDetails(it)?.let { thread -> isThreadReady(thread) } ?: true
        }.map {
            it.threadId
        }
    }

    /**
     * toMap keeps the last pair per key, so a message id in several deltas maps to the thread id
     * of the last such delta.
     */
    private fun collectMessageIds(deltas: List<SyncDelta>): Map<String, Long> {
        return deltas.map { delta ->
            val tid = delta.threadId
            parseMessageProps(delta)?.filter {
                shouldSyncMessage(it.value)
            }?.map { (messageId) ->
                messageId to tid
            } ?: listOf()
        }.flatten().toMap()
    }

    /**
     * The ids are stored under a random 8-character jobId, and the worker input carries only that
     * jobId. An empty id collection returns before anything is registered.
     */
    fun enqueueWorkers(deltas: List<SyncDelta>) {
        val jobId = randomString(8)

        if (accountPreferencesService.isReadReceiptsEnabled()) {
            val threadIds = collectThreadIds(deltas).takeIf { it.isNotEmpty() } ?: return

            // Ascending order, e.g. [42, 7] becomes [7, 42].
            val orderedThreadIds = threadIds.sorted()

            LOG.debug("Creating worker to fetch threads: $orderedThreadIds")

            // The ids are saved inside the post-process action just before enqueueing, so the
            // worker can find them by jobId.
            registerPostProcess("threads_sync") {
                syncWorkerStore.saveThreadIds(jobId, orderedThreadIds)

                workQueue.enqueue(
                    SyncThreadsWorker.buildInput(jobId),
                    SyncThreadsWorker::class,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    true
                )
            }
        } else {
            val messageIds = collectMessageIds(deltas).takeIf { it.isNotEmpty() } ?: return

            LOG.debug("Creating worker to fetch messages: $messageIds")

            registerPostProcess("messages_sync") {
                syncWorkerStore.saveMidTidMap(jobId, messageIds)

                workQueue.enqueue(
                    SyncMessageWorker.createInputData(jobId),
                    SyncMessageWorker::class,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    true
                )
            }
        }
    }

    /**
     * Any one condition is enough: the folder is fetched, the date is inside the folder's sync
     * window, or one of the labels qualifies from this date.
     */
    private fun shouldSyncMessage(prop: MessageProp): Boolean {
        return messageService.isFolderFetched(prop.folderId) ||
                messageService.isWithinSyncWindow(prop.folderId, prop.date) ||
                (labelService.hasLabelsSince(prop.labelIds, prop.date))
    }

    /**
     * folderIds!! relies on parseThreadPropDetails always filling folderIds. The label check uses
     * the newest of four timestamps, e.g. draft 100 and received 200 give 200. If all are null,
     * Long.MAX_VALUE is passed.
     */
    private fun isThreadReady(prop: ThreadProps): Boolean {
        return threadService.isAnyFolderSynced(prop.folderIds!!) ||
                threadService.isInAnySyncedFolder(
                    prop.folderIds,
                    prop.lastMessageReceivedTimestamp,
                    prop.lastMessageSentTimestamp,
                    prop.lastMessageDraftTimestamp,
                    prop.firstScheduledTimestamp
                ) ||
                labelService.hasLabelsSince(
                    prop.labelIds,
                    listOfNotNull(
                        prop.lastMessageDraftTimestamp,
                        prop.lastMessageReceivedTimestamp,
                        prop.lastMessageSentTimestamp,
                        prop.firstScheduledTimestamp
                    ).maxOrNull() ?: Long.MAX_VALUE)
    }

    companion object {
        /**
         * Every log line from this class uses the "thread-delta-processor" tag.
         */
        private val LOG = LoggerFactory.getLogger(ThreadDetailDeltaProcessor::class.java, "thread-delta-processor")
    }
}
