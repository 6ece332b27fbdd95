/*
 * Fills in the stored api and bll base urls once, at construction, by fetching region components
 * for the stored e-mail on the io scheduler. Nothing is fetched when an api base url is already
 * stored. A failed fetch goes through RetryHandler with a fixed backoff, a five-second interval, a
 * count of 3 and the given retry scheduler; the final outcome is only logged. The subscription is
 * added to the passed CompositeDisposable, so disposing that stops the sync.
 */
package unnamed

import kotlin.time.Duration.Companion.seconds
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class BaseUrlSyncManager(
    private val mailSessionStore: SessionStore,
    regionManager: RegionComponentRepository,
    defaultRetry: DefaultRetry,
    compositeDisposable: CompositeDisposable
) {

    init {
        // Looks up the region for the stored e-mail only while no api base url is set yet.
        Observable.fromCallable { mailSessionStore.email }
            .filter { mailSessionStore.apiBaseUrl.isEmpty() }
            .flatMap { email ->
                regionManager.fetchRegionComponents(email, true)
                    .doOnSuccess {
                        val holder = it.dataModuleHolder
                        // orEmpty stores an empty string when the holder has no url, so the
                        // isEmpty filter lets a later construction fetch again.
                        mailSessionStore.apiBaseUrl = holder.getApiBaseUrl().orEmpty()
                        mailSessionStore.bllBaseUrl = holder.getBllBaseUrl().orEmpty()
                    }
                    .toObservable()
                    .retryWhen(RetryHandler(Backoff.Fixed, 5.seconds, 3, defaultRetry.scheduler))
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                LOGGER.debug("new base url sync complete")

            }, {
                LOGGER.warn("new base url sync failed", it)
            })
            .addTo(compositeDisposable)
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(BaseUrlSyncManager::class.java, "cluster")
    }
}
