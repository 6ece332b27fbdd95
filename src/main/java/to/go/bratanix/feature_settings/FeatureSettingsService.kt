/*
 * Keeps a local cache of feature settings from the usage repository and answers feature and cache
 * queries from it. fetchSettings is the only path that writes settings: on success it saves them
 * as JSON and emits them on refreshObservable. Refreshes come from the periodic worker set up by
 * scheduleWork, or from refreshIfStale when the store asks for one.
 */
package to.go.bratanix.feature_settings

import com.google.gson.reflect.TypeToken
import to.go.velrelia.RemoteConfigManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.AsyncRunner
import unnamed.FeatureType
import unnamed.FeatureSettingsInfo
import unnamed.FeatureSettingsStore
import unnamed.FeatureUsageInfo
import unnamed.FeatureUsageRepository
import unnamed.GsonProvider
import unnamed.Logger
import unnamed.LoggerFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import unnamed.RemoteConfigReader
import io.reactivex.Single
import unnamed.ProductDetails
import unnamed.WorkQueue
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlin.math.max
import androidx.work.NetworkType
import androidx.work.WorkRequest

class FeatureSettingsService(
    private val api: FeatureUsageRepository,
    private val store: FeatureSettingsStore,
    private val workQueue: WorkQueue,
    private val remoteConfigManager: RemoteConfigManager,
    private val disposables: CompositeDisposable,
) {
    companion object {
        private val logger: Logger =
            LoggerFactory.getLogger(FeatureSettingsService::class.java, "feature-settings-service")
    }

    /**
     * This is a PublishSubject, so subscribers get only settings fetched after they subscribe, and
     * hide() keeps callers from pushing values into it.
     */
    private val refreshSubject = PublishSubject.create<FeatureSettingsInfo>()

    val refreshObservable: Observable<FeatureSettingsInfo> = refreshSubject.hide()

    /**
     * The worker runs only on a connected network, at the remote-config interval, with the minimum
     * backoff.
     */
    fun scheduleWork() {
        workQueue.enqueuePeriodic(
            NetworkType.CONNECTED,
            FeatureSettingsWorker::class,
            "feature_settings",
            refreshIntervalMillis,
            WorkRequest.MIN_BACKOFF_MILLIS,
            true,
        )
    }

    fun scheduleAndRefresh(): Disposable {
        scheduleWork()
        return refreshIfStale()
    }

    /**
     * The returned Disposable is also tracked in disposables, so disposing that composite cancels
     * the check.
     */
    fun refreshIfStale(): Disposable {
        return AsyncRunner.run {
            if (store.needsRefresh()) refreshFeatureSettings()
        }.addTo(disposables)
    }

    /**
     * The store is cleared first so that no value from older settings survives, and the send-as
     * flag is saved for isAliasSelectionEnabled.
     */
    private fun saveSettings(settings: FeatureSettingsInfo) {
        store.clear()
        GsonProvider.gson.toJson(settings).let {
            store.putSettingsJson(it)
            store.setSettingsCached(true)
            store.setSendAs(settings.isFeatureAvailable(FeatureType.SEND_AS))
        }
    }

    val hasSettings: Boolean
        get() = store.hasSettings()

    /** The send-as switch saved with the last settings: whether the sender may pick an alias. */
    fun isAliasSelectionEnabled(): Boolean = store.isSendAs()

    /**
     * The age is truncated to whole days and then one is added, so 36 hours gives 2, and a missing
     * or negative age gives 1.
     */
    val cacheAgeDays: Int
        get() = TimeUnit.DAYS.convert(
            max(0L, cacheInfo?.ageMillis ?: 0L),
            TimeUnit.MILLISECONDS,
        ).toInt() + 1

    /**
     * This is -1 when no trial product details are stored, and cacheTtl follows the same rule.
     */
    val cacheExpiry: Long
        get() = cacheInfo?.expiryMillis ?: -1L

    val cacheTtl: Long
        get() = cacheInfo?.ttlMillis ?: -1L

    /**
     * Nothing runs until something subscribes, and on error the store and refreshObservable are
     * left untouched.
     */
    fun fetchSettings(): Single<FeatureSettingsInfo> {
        return api.usage()
            .doAfterSuccess {
                saveSettings(it)
                refreshSubject.onNext(it)
            }
    }

    /**
     * The stored JSON is parsed again on every access, so every query below sees the latest saved
     * settings.
     */
    val storedSettings: FeatureSettingsInfo?
        get() = GsonProvider.gson.fromJson<FeatureSettingsInfo?>(
            store.getSettingsJson(),
            object : TypeToken<FeatureSettingsInfo?>() {}.type,
        )

    fun fetchFeature(feature: FeatureType): Single<FeatureUsageInfo> = api.getFeatureUsage(feature)

    private val refreshIntervalMillis: Long
        get() = TimeUnit.MINUTES.toMillis(
            RemoteConfigReader.getFeatureSettingsRefreshIntervalMinutes(remoteConfigManager)
        )

    private val cacheInfo: ProductDetails?
        get() = storedSettings?.getTrialProductDetails()

    /**
     * This is false when no trial details are stored.
     */
    val isStale: Boolean
        get() = cacheInfo?.isExpired() ?: false

    /**
     * This is true only when an entry exists under this key and is disabled, and no settings or no
     * entry gives false.
     */
    fun isFeatureDisabledByType(featureTypeValue: String): Boolean {
        return storedSettings?.featureSettings?.get(featureTypeValue)?.let {
            !it.isEnabled
        } ?: false
    }

    fun isFeatureTypeEnabled(featureType: FeatureType): Boolean {
        return storedSettings?.isFeatureEnabled(featureType) ?: false
    }

    fun isFeatureEnabled(feature: FeatureType): Boolean {
        return storedSettings?.isProductFeatureEnabled(feature) ?: false
    }

    /**
     * Returns `true` if given [FeatureType] should be sent or toggled locally. Defaults to `true`
     * when no settings are stored.
     */
    fun shouldSendFeature(featureType: FeatureType): Boolean {
        // With no stored settings the default of true lets the feature through.
        val disabledByType = storedSettings?.isFeatureAvailable(featureType) ?: true
        if (!disabledByType) {
            return false
        }
        return true
    }

    /**
     * Errors are logged rather than passed on.
     */
    private fun refreshFeatureSettings() {
        fetchSettings()
            .subscribe(
                { logger.info("refreshFeatureSettings complete") },
                { logger.error("error in refreshFeatureSettings", it) },
            )
            .addTo(disposables)
    }
}
