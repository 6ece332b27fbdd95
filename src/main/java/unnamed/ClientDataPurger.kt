/*
 * Clears locally stored mail data and then resyncs it from the server. A ClearClientCache network
 * error or the delta service's purge callback starts a full purge of six stores. The account
 * preference and account services are handed a smaller purge of threads, messages and search only.
 * A full purge runs in this order: clear the stores, fetch the latest transaction id and store it,
 * save folders, then refresh inbox threads. All subscriptions are added to the shared
 * compositeDisposable.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.seconds

import to.go.app.utils.network.FMErrorType
import to.go.ixvatra.TrackingInfoService
import to.go.zennenex.AccountPreferencesService
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class ClientDataPurger(
    private val folderService: FolderService,
    private val threadService: ThreadSyncService,
    private val messageService: MessageSyncService,
    private val searchService: SearchIndexer,
    private val labelService: LabelService,
    private val resetAPI: LatestTxnIdObserver,
    private val accountPreferencesService: AccountPreferencesService,
    private val trackingInfoService: TrackingInfoService,
    private val deltaService: DeltaSyncService,
    private val compositeDisposable: CompositeDisposable,
    accountService: AccountSyncManager,
    networkErrorInterceptor: NetworkErrorInterceptor,
) {
    /**
     * True while a full purge chain runs; overlapping requests are dropped and doFinally clears
     * it.
     */
    private val purging = AtomicBoolean(false)

    init {
        // The listener sees every network error, but only the ClearClientCache type triggers a
        // purge.
        networkErrorInterceptor.addErrorListener { _, fmError ->
            if (fmError.errorType == FMErrorType.ClearClientCache) {
                purgeAllData()
            }
        }

        // Passing a function reference means the partial purge runs only when these services
        // invoke it and subscribe to the Completable it returns.
        accountPreferencesService.enqueueAction(::purgeThreadsAndMessagesData)

        accountService.addPendingAction(::purgeThreadsAndMessagesData)

        deltaService.setPurgeCallback {
            purgeAllData()
        }
    }

    private fun refreshThreads() {
        // The sync path depends on the read-receipts setting. Errors are only logged, never
        // propagated.
        val x =
            folderService
                .getInboxFolder()
                .flatMapObservable { folder ->
                    if (accountPreferencesService.isReadReceiptsEnabled()) {
                        threadService.syncFolder(folder)
                    } else {
                        messageService.getSieveMessages(ThreadSieve(folder))
                    }
                }.subscribe({ }, { e -> log.warn("not fetching new threads, as failed to get Inbox folder", e) })

        x.addTo(compositeDisposable)
    }

    fun purgeAllData() {
        // getAndSet checks and claims the flag in one atomic step, so only one of two concurrent
        // callers starts the chain. doFinally releases the flag on success, error or disposal.
        if (!purging.getAndSet(true)) {
            log.debug("Purging all data")
            // zip waits for one item from each of the six clearAll streams and discards the
            // values. If any of them errors, the chain ends before resetAndFetch runs.
            Observable
                .zip(
                    folderService.clearAll(),
                    threadService.clearAll(),
                    messageService.clearAll(),
                    searchService.clearAll(),
                    labelService.clearAll(),
                    trackingInfoService.clearAll(),
                ) { _: Int, _: Boolean, _: Int, _: Int, _: Int, _: Int -> }
                .flatMapCompletable {
                    resetAndFetch()
                }.doFinally { purging.set(false) }
                .subscribe({ log.debug("Purged all data") }, { e -> log.error("purging client data failed", e) })
                .addTo(compositeDisposable)
        } else {
            log.debug("purge already in progress. Ignoring current request")
        }
    }

    private fun purgeThreadsAndMessagesData(): Completable {
        log.debug("Purging threads and messages")
        // Unlike purgeAllData, this neither checks the purging flag nor subscribes itself.
        // ignoreElements turns the zipped stream into a Completable.
        return Observable
            .zip(
                threadService.clearAll(),
                messageService.clearAll(),
                searchService.clearAll(),
            ) { _: Boolean, _: Int, _: Int -> }
            .ignoreElements()
            .doOnComplete { log.debug("Purged threads and messages data") }
    }

    private fun resetAndFetch(): Completable =
        resetAPI
            .observeLatestTxnId()
            .flatMapCompletable(
                { latestTxnId: Long ->
                    log.debug("reset successful, fetching new data")
                    // The id is stored before folders are refetched, so the delta service's latest
                    // processed id is the reset point.
                    deltaService.setLatestProcessedTxnId(latestTxnId)
                    fetchInbox()
                },
            ).doOnError { e -> log.warn("error resetting client state", e) }

    /**
     * The folder save subscribes on io. Failures retry through RetryHandler with a fixed 2-second
     * backoff and a count of 5, on the computation scheduler.
     */
    private fun fetchInbox(): Completable =
        folderService
            .saveFolders()
            .retryWhen(
                RetryHandler(
                    Backoff.Fixed,
                    2.seconds,
                    5,
                    Schedulers.computation(),
                ),
            ).subscribeOn(Schedulers.io())
            .doOnNext {
                // refreshThreads subscribes on its own, so its failures are logged there and do
                // not fail this Completable.
                refreshThreads()
                return@doOnNext
            }.doOnError { t ->
                log.info("Folder fetch and update failed", t)
            }.ignoreElements()

    companion object {
        private val log = LoggerFactory.getLogger(ClientDataPurger::class.java, "purger")
    }
}
