/*
 * Keeps account preferences in step between the preferences API and a local store, and exposes the
 * stored values and their flows. fetchPreferences pulls the server copy and writes each field into
 * the store, and the init block schedules that fetch through the work queue while the store is not
 * yet marked fetched. Threaded view changes from fetchPreferences or updateThreadedViewRemote pass
 * through threadedViewSubject, which first runs the actions queued by enqueueAction and then
 * persists the value. saveFetchTime feeds viewedTimestampSubject, so threadedViewDelay subscribers
 * see each saved time after the cached one.
 */
package to.go.zennenex

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import to.go.velrelia.RemoteConfigManager
import unnamed.AccountPreferences
import unnamed.AccountPreferencesStore
import io.reactivex.disposables.CompositeDisposable
import unnamed.LoggerFactory
import unnamed.PreferencesApi
import unnamed.PreferencesRequest
import unnamed.RemoteConfigReader
import unnamed.Signature
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import unnamed.WorkQueue
import io.reactivex.rxkotlin.addTo
import unnamed.runInBackground

class AccountPreferencesService(
    private val preferenceApi: PreferencesApi,
    private val accountPreferencesStore: AccountPreferencesStore,
    private val remoteConfigManager: RemoteConfigManager,
    private val workQueue: WorkQueue,
    disposables: CompositeDisposable
) {
    private val gson = Gson()
    /**
     * Declared above the init block because property initializers and init blocks run in
     * declaration order, and the subscription there needs this subject already built.
     */
    private val threadedViewSubject = BehaviorSubject.create<Boolean>()
    /**
     * Each entry is a deferred Completable from enqueueAction. The list is read again on each
     * threaded view change, and entries stay in it after they run.
     */
    private val pendingActions = mutableListOf<Completable>()

    companion object {
        val logger = LoggerFactory.getLogger(AccountPreferencesService::class.java, "preference-service")
    }
    init {
        runInBackground {
            // markFetched(true) at the end of a successful fetch stops this check from scheduling
            // another fetch on later starts.
            if (!accountPreferencesStore.isFetched()) {
                scheduleFetch()
            }
        }.addTo(disposables)

        // switchMapSingle drops a preparation still running when a newer value arrives, so only
        // the latest value reaches persistThreadedView.
        threadedViewSubject.switchMapSingle(::prepareForThreadedViewChange)
            .subscribe(accountPreferencesStore::persistThreadedView) {
                logger.error("Failed to perform action on threaded view preference change", it)
            }
            .addTo(disposables)
    }

    val threadedViewFlow = accountPreferencesStore.threadedViewFlow()
    val notificationFlow = accountPreferencesStore.notificationFlow()
    val threadedViewDelayFlow = accountPreferencesStore.threadedViewDelayFlow()
    val readReceiptFlow = accountPreferencesStore.readReceiptFlow()

    fun isThreadedViewEnabled() = accountPreferencesStore.isThreadedViewEnabled()
    /** Conversation view: the lists and the message screen show whole threads (the store's read receipts flag). */
    fun isThreadViewEnabled() = isReadReceiptsEnabled()
    fun getLastFetchTime() = accountPreferencesStore.lastFetchTime()
    fun isSyncEnabled() = accountPreferencesStore.isSyncEnabled()
    fun isReadReceiptsEnabled() = accountPreferencesStore.isReadReceiptsEnabled()
    /** Actions go to whole threads while the lists show threads (conversation view, the store's read receipts flag). */
    fun isThreadActionsEnabled() = isReadReceiptsEnabled()
    fun isHtmlComposeDefault() = accountPreferencesStore.isHtmlComposeDefault()
    fun getCachedTimestamp() = accountPreferencesStore.cachedTimestamp()
    fun isCacheStale() = accountPreferencesStore.isCacheStale()
    /**
     * Parses the stored JSON object of signatures keyed by string and keeps only the values.
     * fetchPreferences stores "{}" when the server sends none, which gives an empty list.
     */
    fun getSignatures(): MutableList<Signature> {
        val signatures: MutableMap<String, Signature> =
            gson.fromJson(
                accountPreferencesStore.signaturesJson(),
                object : TypeToken<Map<String, Signature>>() {}.type
            )
        return signatures.values.toMutableList()
    }

    /**
     * Returns null when no signature reports itself as default for the given case.
     */
    fun findSignature(forReplyOrForward: Boolean): Signature? {
        return getSignatures().firstOrNull { it.isDefaultFor(forReplyOrForward) }
    }

    // Runs all queued actions before the new threaded view value is passed on
    private fun prepareForThreadedViewChange(threadedView: Boolean): Single<Boolean> {
        // The actions run one after another, each starting only after the previous one completes.
        // An error is logged and swallowed, so the new value is still emitted and persisted.
        return Completable.concat(pendingActions)
            .doOnError { logger.error("Failed to perform action on threaded view preference change", it) }
            .onErrorComplete()
            .toSingleDefault(threadedView)
    }

    /**
     * Sends a request that holds only the threaded view field. The !! makes a response without
     * threadedView fail the returned Single instead of emitting.
     */
    fun updateThreadedViewRemote(threadedView: Boolean): Single<AccountPreferences> {
        return preferenceApi.updatePreferences(PreferencesRequest(AccountPreferences(threadedView = threadedView)))
            .doOnSuccess {
                logger.info("Updated account preferences - $it")
                threadedViewSubject.onNext(it.threadedView!!)
            }
    }

    /**
     * The emitted time reaches only current threadedViewDelay subscribers, because a
     * PublishSubject keeps no value to replay.
     */
    fun saveFetchTime(fetchTime: Long) {
        accountPreferencesStore.saveFetchTime(fetchTime)
        viewedTimestampSubject.onNext(fetchTime)
    }

    private val viewedTimestampSubject = PublishSubject.create<Long>()

    /** When the read receipts were last looked at (the stored timestamp): now, then after each change. */
    val threadedViewDelay: Observable<Long>
        get() = Observable.defer { Observable.just(getCachedTimestamp()) }.concatWith(viewedTimestampSubject)

    fun setReadReceipts(enabled: Boolean) {
        accountPreferencesStore.setReadReceipts(enabled)
    }

    /**
     * Under WorkManager's REPLACE policy, pending work with the same unique name is replaced
     * instead of a second fetch being queued.
     */
    fun scheduleFetch() {
        workQueue.schedule(
            ExistingWorkPolicy.REPLACE,
            "fetch-preferences",
            FetchPreferencesWorker::class,
            WorkRequest.MIN_BACKOFF_MILLIS, expedited = true
        )
    }

    /**
     * Only the timestamp is sent. On success, the sent value is saved and emitted through
     * saveFetchTime, not the value in the response.
     */
    fun updateRemoteTimestamp(timestamp: Long): Single<AccountPreferences> {
        return preferenceApi.updatePreferences(
            PreferencesRequest(
                AccountPreferences(timestamp = AccountPreferences.Timestamp(timestamp))
            )
        ).doOnSuccess {
            logger.info("Updated account preferences - $it")
            saveFetchTime(timestamp)
        }
    }

    /**
     * defer postpones calling the lambda until the queued Completable is subscribed, so each
     * threaded view change builds a fresh Completable from it.
     */
    fun enqueueAction(action: () -> Completable) {
        pendingActions.add(Completable.defer { action() })
    }

    /**
     * Runs on the io scheduler. Errors are logged and passed on, and ignoreElement drops the
     * preferences once they are stored.
     */
    fun fetchPreferences(): Completable {
        return preferenceApi.getPreferences()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { preferences ->
                accountPreferencesStore.setSignaturesJson(preferences.signatures ?: "{}")

                // The server value comes first, then remote config, then true. For example, if the
                // server sends false, threadedView is false and the store is set to true, because
                // it keeps the inverse.
                val threadedView: Boolean = preferences.threadedViewEnabled ?: remoteConfigManager.featureConfig?.threadedViewConfig?.enabled ?: true
                //Threaded view is a "disable" feature. So invert this during local storage
                if (accountPreferencesStore.isThreadedViewEnabled() != !threadedView)
                    accountPreferencesStore.setThreadedView(!threadedView)

                // When the server sends no lastFetch, the default fetch interval from remote
                // config is stored.
                accountPreferencesStore.setLastFetchTime(preferences.lastFetch
                    ?: RemoteConfigReader.defaultFetchInterval(remoteConfigManager))

                //We are currently storing the reverse currently in local db.
                accountPreferencesStore.setNotificationsEnabled(preferences.notificationsDisabled != true)
                // This value comes from the server's threadedView field and defaults to true. It
                // is not written here; it goes through threadedViewSubject, but only when it
                // differs from the stored value.
                val readReceiptEnabled = preferences.threadedView ?: true
                if (accountPreferencesStore.isReadReceiptsEnabled() != readReceiptEnabled) {
                    threadedViewSubject.onNext(readReceiptEnabled)
                }

                // A missing server timestamp is saved as -1 and still emitted to threadedViewDelay
                // subscribers.
                val serverTimestamp = preferences.timestamp?.value ?: -1L
                saveFetchTime(serverTimestamp)
                // Marked last, so an exception in any earlier step leaves the store unfetched and
                // lets the init block schedule another fetch.
                accountPreferencesStore.markFetched(true)
            }
            .doOnError { logger.error("Error fetching preferences", it) }
            .ignoreElement()
    }
}
