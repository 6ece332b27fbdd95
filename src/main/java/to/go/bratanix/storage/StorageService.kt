package to.go.bratanix.storage

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import to.go.bratanix.feature_settings.FeatureSettingsService
import unnamed.AccountSyncManager
import unnamed.GsonProvider
import unnamed.KeyValueStore

/**
 * How full the mailbox is (from the account's quota) and whether the storage banner is due: from
 * 75% used, unless the user dismissed the banner at this bracket on this plan; a full mailbox
 * always shows it. Dismissals are kept per plan and bracket, so a fuller bracket or another plan
 * brings the banner back.
 */
class StorageService(
    context: Context,
    prefix: String,
    private val accountService: AccountSyncManager,
    private val featureSettingsService: FeatureSettingsService,
) {
    enum class UsageBracket(val percentUsed: Int) {
        LOW(0),
        SEVENTY_FIVE(75),
        NINETY(90),
        FULL(100),
    }

    class BannerState(val showBanner: Boolean, val bracket: UsageBracket)

    private val store = KeyValueStore(context, prefix, "storage-banner-store")
    private val interactions = PublishSubject.create<Unit>()

    /** Used storage in percent of the quota; 0 while the quota is unknown. */
    fun usedPercentage(): Double {
        val quota = accountService.getCachedAccountInfo()?.quota ?: return 0.0
        if (quota.limitInMB <= 0) return 0.0
        return quota.usedInMB * 100.0 / quota.limitInMB
    }

    fun currentBracket(): UsageBracket {
        val used = usedPercentage()
        return UsageBracket.entries.last { used >= it.percentUsed }
    }

    fun isStorageFull(): Boolean = currentBracket() == UsageBracket.FULL

    fun planName(): String = featureSettingsService.storedSettings?.let(PlanNameExtractor()) ?: ""

    fun interactionKey(planName: String, bracket: UsageBracket): String = "$planName:${bracket.name}"

    fun markBannerInteracted(key: String) {
        store.putString(INTERACTED, GsonProvider.gson.toJson(interacted() + key))
        interactions.onNext(Unit)
    }

    private fun interacted(): Set<String> =
        store.getString(INTERACTED)?.let { GsonProvider.gson.fromJson<Set<String>>(it, StorageBannersInteractedTypeToken().type) }
            ?: emptySet()

    private fun bannerState(): BannerState {
        val bracket = currentBracket()
        val show = when (bracket) {
            UsageBracket.LOW -> false
            UsageBracket.FULL -> true
            else -> interactionKey(planName(), bracket) !in interacted()
        }
        return BannerState(show, bracket)
    }

    /** The banner's state after each account refresh, plan change and dismissal. */
    fun bannerStateUpdates(): Observable<BannerState> {
        val planChanges = featureSettingsService.refreshObservable
            .map(PlanNameExtractor())
            .distinctUntilChanged { old, new -> PlanEquality()(old, new) }
            .map { Unit }
        return Observable.merge(accountService.getAccountInfoStream().map { Unit }, planChanges, interactions)
            .map { bannerState() }
    }

    private companion object {
        const val INTERACTED = "storage-banners-interacted"
    }
}
