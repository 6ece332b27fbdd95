package unnamed

import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.zennenex.AccountPreferencesService

/**
 * Fills the caches a newly signed-in mailbox starts from: its account info, its preferences, its
 * plan's feature settings, its labels and its partner's details are fetched in the background, so
 * the screens find them stored.
 */
class CacheProvider(
    private val accountSyncManager: AccountSyncManager,
    private val accountPreferencesService: AccountPreferencesService,
    private val featureSettingsService: FeatureSettingsService,
    private val labelService: LabelService,
    private val partnerInfoManager: PartnerInfoManager,
) {
    fun initialize() {
        accountSyncManager.syncAccountInfo()
        accountPreferencesService.scheduleFetch()
        featureSettingsService.scheduleWork()
        labelService.enqueueFetchWorker()
        partnerInfoManager.scheduleLoad()
    }
}
