/*
 * Fetches a Cello token and product id, stores them in preferences and publishes the latest token
 * through a StateFlow. At construction it collects the partner-info state in the session scope,
 * and whenever partner info should show it gets the token and schedules the periodic rewards
 * worker. getCelloToken serves a stored token first and lets only one caller fetch at a time.
 * Reward symbol and reward days come from stored values, with remote config as the fallback.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.go.bratanix.cello.CelloRewardsWorker
import to.go.velrelia.RemoteConfigManager
import androidx.work.NetworkType
import androidx.work.WorkRequest

/**
 * Handles token fetching and caching
 */
class CelloService(
    private val api: CelloApi,
    private val celloStore: CelloStorePreferences,
    sessionCoroutineScope: CoroutineScope,
    private val workQueue: WorkQueue,
    private val remoteConfigManager: RemoteConfigManager,
    partnerInfoService: PartnerInfoManager
) {
    /**
     * Set by the one caller allowed to fetch, and cleared in the finally block whether the fetch
     * succeeded or failed.
     */
    private val fetching = AtomicBoolean(false)
    private val tokenState = MutableStateFlow<CelloToken?>(null)
    private val tokenFlow = tokenState.asStateFlow()

    init {
        sessionCoroutineScope.launch {
            // collectLatest cancels an unfinished trySync when the state emits again, which is why
            // CancellationException is rethrown below.
            partnerInfoService.getStateSubject().collectLatest {
                if (partnerInfoService.shouldShowPartnerInfo()) {
                    trySync()
                }
            }
        }
    }

    suspend fun fetchCelloRewards() {
        val celloRewards = api.fetchRewards()
        celloStore.setCelloReward(celloRewards.getReferrerRewardUpperLimit(), celloRewards.getCurrencySymbol())
    }

    suspend fun getCelloToken(): CelloToken? {
        // Token available? We're done
        if (isTokenMissing().not()) {
            return CelloToken(celloStore.token.orEmpty(), celloStore.productId.orEmpty()).also { tokenState.emit(it) }
        }

        // Token isn't available, set fetching and fetch the token, but only if we're not already fetching
        if (fetching.compareAndSet(false, true).not()) {
            // StateFlow.first() returns the current value at once, so a concurrent caller gets the
            // last published token, or null, instead of waiting for this fetch.
            return tokenFlow.first()
        }

        // Fetch token if we haven't already
        return try {
            // Get the token and associated product id & save them
            val token = fetchToken()
            celloStore.saveTokenAndProduct(token.token, token.productId)
            tokenState.emit(token)
            token
        } catch (e: Exception) {
            // Cancellation must propagate to the caller; any other failure is logged and returned
            // as null.
            if (e is CancellationException) throw e
            log.error("Failed to fetch Cello token", e)
            null
        } finally {
            fetching.set(false)
        }
    }

    fun getPartnerId() =
        celloStore.celloRewardSymbol.orEmpty().ifEmpty {
            RemoteConfigReader.getPartnerId(remoteConfigManager)
        } 
        
    /**
     * A stored value of 0 counts as unset: stored 0 gives the remote config days, and stored 30
     * gives 30.
     */
    fun getRewardDays() =
        if (celloStore.celloRewardValue == 0) {
            RemoteConfigReader.getRewardDays(remoteConfigManager)
        } else {
            celloStore.celloRewardValue
        }

    fun getTokenFlowState() = tokenFlow

    /**
     * Checks if the token needs to be fetched.
     */
    private fun isTokenMissing() =
        celloStore.token.isNullOrEmpty() || celloStore.isNotVersionOne

    private suspend fun trySync() {
        getCelloToken()
        // The interval is remote config days converted to milliseconds, e.g. 1 day gives
        // 86,400,000 ms, and the work needs a connected network.
        workQueue.enqueuePeriodic(
            NetworkType.CONNECTED,
            CelloRewardsWorker::class,
            "cello-rewards",
            TimeUnit.DAYS.toMillis(RemoteConfigReader.getSyncIntervalDays(remoteConfigManager)),
            WorkRequest.MIN_BACKOFF_MILLIS,
            true,
        )
    }

    private suspend fun fetchToken(): CelloToken {
        return api.fetchToken()
    }

    private companion object {
        private val log = LoggerFactory.getLogger(CelloService::class.java, "cello-service")
    }
}
