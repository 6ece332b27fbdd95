/*
 * Decides when rating checks are due and fetches them. shouldCheckRatings compares the store's
 * last saved timestamp with the remote-config interval. checkRatings then requests checks on the
 * IO scheduler, saves them to ratingsStore, routes errors to CheckFailureLogger and adds the
 * subscription to the shared compositeDisposable. Account events report whether the given id
 * equals accountId, and a switch also resets the store.
 */
package unnamed

import to.go.bratanix.appratings.RatingsStore
import to.go.velrelia.RemoteConfigManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class AppRatingService(
    private val api: RatingChecksApi,
    private val ratingsStore: RatingsStore,
    private val remoteConfigManager: RemoteConfigManager,
    private val medusaEventManager: MailEventReporter,
    private val compositeDisposable: CompositeDisposable,
    private val accountId: Long
) {

    companion object {
        /**
         * Also used by CheckFailureLogger, so both log under the same tag.
         */
        val logger: Logger = LoggerFactory.getLogger(AppRatingService::class.java, "rating-service")
    }

    fun clearRatings() {
        ratingsStore.reset()
    }

    fun getPendingRatings(): List<Check> {
        return ratingsStore.checks
    }

    // Falls back to one day (in minutes) when no interval is configured.
    fun getCheckIntervalMinutes(): Long {
        // A null featureConfig or ratingsConfig also yields 1440, not just a missing interval.
        return remoteConfigManager.featureConfig?.ratingsConfig?.checkInterval ?: 1440
    }

    fun shouldCheckRatings(): Boolean {
        val lastSavedTimeStamp = ratingsStore.lastSavedTimestamp
        // A zero timestamp counts as never saved, so the first call only records the current time
        // and returns false; after that, the default 1440 minutes means more than 1440 * 60 * 1000
        // = 86,400,000 ms must pass before this returns true.
        if (lastSavedTimeStamp == 0L) {
            ratingsStore.updateLastSavedTimestamp()
        } else if ((System.currentTimeMillis() - lastSavedTimeStamp) > (getCheckIntervalMinutes() * 60 * 1000)) {
            return true
        }
        return false
    }

    fun onAccountSwitched(switchedAccountId: Long) {
        medusaEventManager.trackRatingsNativeFlowRequested(switchedAccountId == accountId)
        clearRatings()
    }

    fun onAccountStateChanged(changedAccountId: Long) {
        medusaEventManager.trackRatingsShown(changedAccountId == accountId)
    }

    fun checkRatings() {
        if (!shouldCheckRatings()) {
            return
        }

        // No observeOn is applied, so both the success and error callbacks also run on the IO
        // scheduler.
        val checks = api.getRatingChecks()
            .subscribeOn(Schedulers.io())
        val onRatingChecksReceived: (RatingChecks) -> Unit = {
            logger.log("App ratings Storing checks " + it)
            ratingsStore.updateChecksStore(it.checks())
        }

        val errorHandler = CheckFailureLogger
        // Disposing the shared compositeDisposable cancels a request that is still pending.
        checks.subscribe(onRatingChecksReceived, errorHandler).addTo(compositeDisposable)
    }
}
