/*
 * Fetches per-feature nudge counts from the API and stores, per feature key, whether that nudge
 * should show, gated by remote config. When remote config enables nudges, construction schedules a
 * periodic network-bound job. fetchNudgeInfo does the fetch, and dismissFeature overwrites one
 * stored key to false. isStoredFeatureEnabled reads a key back and treats a missing key as false.
 */
package unnamed

import to.go.bratanix.nudge_info.FetchNudgeInfoWorker
import to.go.bratanix.nudge_info.NudgeInfoStore
import to.go.velrelia.RemoteConfigManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import androidx.work.NetworkType
import androidx.work.WorkRequest
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable

class NudgeInfoFetcher constructor(
    private val api: NudgeApi,
    private val remoteConfigManager: RemoteConfigManager,
    private val nudgeInfoStore: NudgeInfoStore,
    private val workQueue: WorkQueue,
    compositeDisposable: CompositeDisposable
) {
    companion object {
        private val logger = LoggerFactory.getLogger(NudgeInfoFetcher::class.java, "nudge-info-service")
    }

    init {
        // Enablement is read once at construction, so a later remote-config change neither
        // schedules nor cancels the job through this code.
        if (isNudgeInfoEnabled) {
            val fetchDisposable = runInBackground {
                workQueue.enqueuePeriodic(
                    NetworkType.CONNECTED,
                    FetchNudgeInfoWorker::class,
                    "fetch_nudge_info",
                    1000 * (fetchIntervalMinutes * 60),
                    WorkRequest.MIN_BACKOFF_MILLIS, true
                )
            }
            // Adding the scheduling disposable to the caller's composite lets the owner dispose it
            // along with its other subscriptions.
            fetchDisposable.addTo(compositeDisposable)
        }
    }

    fun fetchNudgeInfo(): Completable =
        api.getNudgeInfo(NudgeFeature.entries.map { it.key }).subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Keys that NudgeFeature.fromKey does not recognise are dropped, so the map passed
                // to the store holds only known features.
                val pairs = it.nudgeCounts.mapNotNull {
                    val feature = NudgeFeature.fromKey(it.key) ?: return@mapNotNull null
                    it.key to (feature.shouldShow(it.value) && isEnabledByRemoteConfig(feature))
                }
                nudgeInfoStore.updateNudgeInfo(pairs.toMap())
                logger.debug("Fetched nudge info: ${it.nudgeCounts}")
            }
            .ignoreElement()

    private val fetchIntervalMinutes: Long
        get() = remoteConfigManager.featureConfig?.nudgeConfig?.fetchIntervalMinutes ?: 2880L

    private fun isEnabledByRemoteConfig(nudgeFeature: NudgeFeature): Boolean = when (nudgeFeature) {
        NudgeFeature.ADDITIONAL_MAILBOX -> remoteConfigManager.featureConfig?.nudgeConfig?.additionalMailboxEnabled ?: false
    }

    private val isNudgeInfoEnabled: Boolean
        get() = remoteConfigManager.featureConfig?.nudgeConfig?.enabled ?: false

    fun dismissFeature(feature: NudgeFeature) {
        val nudgeInfo = nudgeInfoStore.nudgeInfo.toMutableMap()
        // Other stored keys keep their values; only this feature's key is set to false.
        nudgeInfo[feature.key] = false
        nudgeInfoStore.updateNudgeInfo(nudgeInfo)
    }

    fun isStoredFeatureEnabled(feature: NudgeFeature): Boolean {
        return nudgeInfoStore.nudgeInfo[feature.key] ?: false
    }
}
