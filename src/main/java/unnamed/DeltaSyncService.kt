package unnamed

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.HttpException

/**
 * Keeps a mail session in step with the server's changes: fetches the deltas after the last one
 * applied (DeltaStore), hands them to the DeltaDispatcher, and goes on from the id it returns
 * until the server has none left. One sync runs at a time; a request made meanwhile runs once it
 * ends. A server that no longer has the deltas after that id (410) makes the session purge its
 * data and start again from the server's present transaction.
 */
class DeltaSyncService(
    private val syncApi: SyncApi,
    private val deltaDispatcher: DeltaDispatcher,
    private val deltaStore: DeltaStore,
    private val latestTxnIdObserver: LatestTxnIdObserver,
    private val compositeDisposable: CompositeDisposable,
) {
    private val syncing = AtomicBoolean(false)
    private val pending = AtomicBoolean(false)
    private var purgeCallback: (() -> Unit)? = null

    /** Where the deltas start: the transaction the session's data was fetched at. */
    fun setLatestProcessedTxnId(latestTxnId: Long) {
        deltaStore.setLatestDelta(latestTxnId)
    }

    fun setPurgeCallback(callback: () -> Unit) {
        purgeCallback = callback
    }

    /** Syncs when the server is ahead of the session. */
    fun initialize() {
        latestTxnIdObserver.observeLatestTxnId()
            .subscribeOn(Schedulers.io())
            .subscribe({ latest ->
                if (latest > deltaStore.latestDelta()) sync()
            }, { logger.warn("Failed to get the latest transaction id", it) })
            .addTo(compositeDisposable)
    }

    fun sync() {
        pending.set(true)
        if (!syncing.compareAndSet(false, true)) return
        pending.set(false)
        fetchUntilCurrent()
            .subscribeOn(Schedulers.io())
            .doFinally {
                syncing.set(false)
                if (pending.get()) sync()
            }
            .subscribe({ logger.debug("Delta sync done at ${deltaStore.latestDelta()}") }, ::onSyncError)
            .addTo(compositeDisposable)
    }

    private fun fetchUntilCurrent(): Completable =
        syncApi.getDelta(deltaStore.latestDelta())
            .firstOrError()
            .flatMapCompletable { response ->
                if (response.deltas.isEmpty()) {
                    Completable.complete()
                } else {
                    deltaDispatcher.dispatchAsync(response.deltas)
                        .doOnSuccess { deltaStore.setLatestDelta(it) }
                        .ignoreElement()
                        .andThen(Completable.defer { fetchUntilCurrent() })
                }
            }

    private fun onSyncError(error: Throwable) {
        if (error is HttpException && error.code() == 410) {
            logger.info("Deltas after ${deltaStore.latestDelta()} are gone; purging the session's data")
            purgeCallback?.invoke()
        } else {
            logger.warn("Delta sync failed", error)
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DeltaSyncService::class.java, "delta-sync")
    }
}
