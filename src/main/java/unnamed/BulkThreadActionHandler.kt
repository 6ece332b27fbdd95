/*
 * Applies one bulk action to every thread or message matched by a ThreadSieve, minus the items the
 * user excluded. executeBulkAction takes the thread path when read receipts are enabled and the
 * message path otherwise. Each path fetches from sync, tops up locally when the result is small,
 * filters out exclusions and hands the rest to dispatchAction. Large batches go to the data
 * service and are reported as an event, while small ones run at once and a success is posted on
 * bulkActionResult. A fetch error posts BulkActionError, and every subscription is held in
 * disposables until dispose is called.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import to.go.zennenex.AccountPreferencesService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class BulkThreadActionHandler(
        private val dataService: DataService,
        private val threadService: ThreadSyncService,
        private val messageService: MessageSyncService,
        private val deltaStore: DeltaStore,
        private val actionsHandler: ThreadActionsRouter,
        private val medusaEventManager: MailEventReporter,
        private val accountPreferencesService: AccountPreferencesService,
) {
    /**
     * Observers see this as read-only; postResult casts it back to MutableLiveData to post each
     * result wrapped in a ConsumableValue.
     */
    val bulkActionResult: LiveData<ConsumableValue<BulkActionComplete>> = MutableLiveData()
    private val disposables = CompositeDisposable()

    private fun bulkActionFailed(e: Throwable) {
        logger.error("Failed to perform bulk action", e)
        postResult(BulkActionError)
    }

    fun dispose() {
        disposables.dispose()
    }

    private fun fetchMessages(threadSieve: ThreadSieve): Single<List<Message>> {
        val syncMessages = messageService.fetchThreadSieveMessages(threadSieve, 1000)
        // With 200 synced messages, up to 300 more are loaded locally. Local ones come first, so
        // distinctBy keeps the local copy of a duplicate messageId. With exactly 500 synced
        // messages the local request asks for 0.
        val loadMessages = syncMessages.flatMap { messages ->
            if (messages.size > maxActionableThreadSize) {
                Single.just(messages)
            } else {
                // Top up with locally loaded messages, dropping duplicates
                messageService.loadThreadMessages(threadSieve, maxActionableThreadSize - messages.size).map {
                    (it + messages).distinctBy { message -> message.messageId }
                }
            }
        }
        return loadMessages
    }

    private fun fetchThreads(threadSieve: ThreadSieve): Single<List<MessageThread>> {
        val syncMessageThreads = threadService.getThreadsObservable(threadSieve, 1000)
        // Uses the same top-up rule as fetchMessages, keyed on thread.id; above 500 synced threads
        // the sync list is used alone.
        return syncMessageThreads.flatMap { threads ->
            if (threads.size > maxActionableThreadSize) {
                Single.just(threads)
            } else {
                // Top up with locally collected threads, dropping duplicates
                threadService.collectThreads(threadSieve, maxActionableThreadSize - threads.size).map {
                    (it + threads).distinctBy { thread -> thread.id }
                }
            }
        }
    }

    fun executeBulkAction(
        bulkAction: BulkAction,
        excludedUiIds: Set<UiId>,
        threadSieve: ThreadSieve,
        selectedCount: Int?,
    ) {
        // Both the outer task and the inner subscription join disposables, so dispose stops either
        // one.
        AsyncRunner.run {
            if (accountPreferencesService.isReadReceiptsEnabled()) {
                fetchThreads(threadSieve)
                    .subscribe({ threads ->
                        performThreadAction(bulkAction, threadSieve, threads, excludedUiIds, selectedCount)
                    }, this::bulkActionFailed)
                    .addTo(disposables)
            } else {
                fetchMessages(threadSieve)
                    .subscribe({ messages ->
                        performMessageAction(excludedUiIds, messages, bulkAction, threadSieve, selectedCount)
                    }, this::bulkActionFailed)
                    .addTo(disposables)
            }
        }.addTo(disposables)
    }

    private fun performMessageAction(
        excludedUiIds: Set<UiId>,
        messages: List<Message>,
        bulkAction: BulkAction,
        threadSieve: ThreadSieve,
        selectedCount: Int?,
    ) {
        // Only MessageId exclusions filter this list, while every excluded UiId is still converted
        // for the excluded-thread list.
        val excludedIds = excludedUiIds.filterIsInstance<UiId.MessageId>().map { it.id }.toSet()
        val filteredMessageInfos = messages.filterNot { excludedIds.contains(it.messageId) }

        // The count is taken before exclusions, e.g. 600 fetched with 150 excluded still counts as
        // 600 and goes through the data service.
        dispatchAction(
            bulkAction,
            threadSieve,
            filteredMessageInfos.toMessageThreadInfos(deltaStore.latestDelta()),
            excludedUiIds.toExcludedThreadInfos(deltaStore.latestDelta()),
            messages.count(),
            selectedCount,
        )
    }

    private fun performThreadAction(
        bulkAction: BulkAction,
        threadSieve: ThreadSieve,
        threads: List<MessageThread>,
        excludedUiIds: Set<UiId>,
        selectedCount: Int?,
    ) {
        // Only ThreadId exclusions filter here; the count passed on is also the unfiltered thread
        // total.
        val excludedIds = excludedUiIds.filterIsInstance<UiId.ThreadId>().map { it.id }.toSet()
        val filteredThreads = threads.filterNot { excludedIds.contains(it.id) }
        dispatchAction(
            bulkAction,
            threadSieve,
            filteredThreads.toThreadInfos(),
            excludedUiIds.toExcludedThreadInfos(deltaStore.latestDelta()),
            threads.count(),
            selectedCount,
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun postResult(result: BulkActionComplete) {
        (bulkActionResult as MutableLiveData<ConsumableValue<BulkActionComplete>>).postEvent(result)
    }

    private fun dispatchAction(
        bulkAction: BulkAction,
        threadSieve: ThreadSieve,
        threadInfoList: List<ThreadInfo>,
        excludedThreadInfoList: List<ThreadInfo>,
        count: Int,
        selectedCount: Int?,
    ) {
        // Routing depends on the fetched total, not the filtered list: 501 or more takes the data
        // service branch, and 500 or fewer runs locally.
        if (count > maxActionableThreadSize) {
            dataService.submitBulkAction(
                bulkAction,
                threadSieve,
                threadInfoList,
                excludedThreadInfoList,
            )

            // selectedAllItems is true whenever a selectedCount was supplied; this branch posts
            // nothing to bulkActionResult.
            medusaEventManager.bulkActionPerformed(
                bulkAction,
                threadSieve,
                count,
                selectedCount,
                selectedAllItems = selectedCount != null,
            )
        } else {
            actionsHandler.performAction(bulkAction, threadSieve, threadInfoList, selectedCount)
            // The reported count prefers selectedCount, else the filtered list size, e.g. null
            // with 40 infos left gives 40.
            postResult(BulkActionSucceeded(bulkAction, selectedCount ?: threadInfoList.count()))
        }
    }

    companion object {
        // Above this many items the action goes through the data service instead of the actions handler
        private const val maxActionableThreadSize = 500
        private val logger = LoggerFactory.getLogger(BulkThreadActionHandler::class.java, "bulk-thread-action-handler")
    }
}
