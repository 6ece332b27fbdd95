/*
 * Keeps the current banner code, taken either from a stored server response or fetched anew.
 * loadConfig picks between the store and fetchBannerConfig, which calls the API only when the
 * partner flag is on and then saves the JSON response and the fetch time. Each successful load
 * pushes its code into a BehaviorSubject, which getCurrentConfig reads and getChanges emits
 * without repeats. init calls loadConfig at every return to the foreground and subscribes to it on
 * the io scheduler.
 */
package to.go.prinezo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.TimeUnit

import to.go.velrelia.RemoteConfigManager

import unnamed.BackgroundMonitor
import unnamed.BannerCode
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import unnamed.DnsBannerConfigApi
import unnamed.DnsBannerConfigRequest
import unnamed.DnsBannerConfigResponse
import unnamed.DnsBannerConfigStore
import unnamed.Logger
import unnamed.LoggerFactory
import io.reactivex.Observable
import unnamed.PartnerInfoManager
import unnamed.RemoteConfigReader
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class DnsBannerConfigService(
    private val email: String,
    private val api: DnsBannerConfigApi,
    private val partnerInfoService: PartnerInfoManager,
    private val dnsBannerConfigStore: DnsBannerConfigStore,
    private val disposables: CompositeDisposable,
    private val remoteConfigManager: RemoteConfigManager,
    backgroundMonitor: BackgroundMonitor
) {

    /**
     * Replays the latest loaded code to new subscribers and stays empty until a load succeeds, so
     * getCurrentConfig is null before then.
     */
    private val subject = BehaviorSubject.create<BannerCode>()
    private val distinctStates = subject.hide().distinctUntilChanged()

    private val gson = Gson()

    /**
     * Starts a load off the main thread each time the app comes to the foreground. Errors are
     * swallowed, and both subscriptions are added to disposables.
     */
    init {
        backgroundMonitor.addOnForegroundListener {
            loadConfig()
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
                .addTo(disposables)
        }.addTo(disposables)
    }

    /**
     * Reads the stored response rather than the subject, so it can answer before any load has run
     * in this process.
     */
    fun getBannerCode(): String? = readCachedResponse()?.bannerCode()?.code()

    fun getChanges(): Observable<BannerCode> = distinctStates

    fun getCurrentConfig(): BannerCode? = subject.value

    fun fetchBannerConfig(recheck: Boolean): Single<BannerCode> {
        return partnerInfoService.observeEnabledFlag()
            .flatMap { mxValidationFlag ->
                if (mxValidationFlag) {
                    api.fetchConfig(
                        DnsBannerConfigRequest(
                            RemoteConfigReader.readLookups(remoteConfigManager),
                            recheck
                        )
                    ).map {
                        dnsBannerConfigStore.saveResponse(gson.toJson(it))
                        dnsBannerConfigStore.setLastFetchTime(System.currentTimeMillis())
                        it.status()
                    }.doOnError {
                        // Logs only, and the error still reaches the subscriber, which init
                        // ignores.
                        logger.error("Error while getting dns banner code", it)
                    }
                } else {
                    Single.just(BannerCode.ALL_GOOD)
                }
            }
    }

    fun readCachedResponse(): DnsBannerConfigResponse? {
        return gson.fromJson<DnsBannerConfigResponse>(
            dnsBannerConfigStore.readResponse(),
            object : TypeToken<DnsBannerConfigResponse>() {}.type
        )
    }

    /**
     * Example: a 2-day period is 172,800,000 ms, and because of >= a response fetched exactly that
     * long ago counts as expired.
     */
    fun isCacheExpired(): Boolean {
        return System.currentTimeMillis() - dnsBannerConfigStore.lastFetchTime() >= TimeUnit.DAYS.toMillis(
            RemoteConfigReader.readCacheDays(remoteConfigManager).toLong()
        )
    }

    fun loadConfig(serverRecheck: Boolean = false): Single<BannerCode> {
        val cacheBannerConfig = readCachedResponse()?.status()
        // Only a stored ALL_GOOD inside the cache period skips fetchBannerConfig; any other stored
        // code, or none at all, goes to it on every load.
        return (if (
            cacheBannerConfig == BannerCode.ALL_GOOD &&
            !isCacheExpired()
        ) {
            Single.just(cacheBannerConfig)
        } else {
            fetchBannerConfig(serverRecheck)
        }).doOnSuccess {
            subject.onNext(it)
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(
            DnsBannerConfigService::class.java,
            "dns-banner-config-service"
        )
    }

}
