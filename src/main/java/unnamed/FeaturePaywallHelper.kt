package unnamed

import io.reactivex.Observable
import to.go.bratanix.feature_settings.FeatureSettingsService

/**
 * The paid-feature gate: answers from the account's stored feature settings
 * ([FeatureSettingsService.storedSettings]) whether a feature is open to the account.
 *
 * A feature is gated (its paywall is required) when the settings don't make it available to the
 * account's plan, or when the plan caps its use and the cap is reached. Without stored settings
 * nothing is available, as [FeatureSettingsInfo.isFeatureAvailable] counts a missing setting.
 */
class FeaturePaywallHelper(
    private val featureSettingsService: FeatureSettingsService,
) {
    private val settings: FeatureSettingsInfo?
        get() = featureSettingsService.storedSettings

    /** The last feature the gate closed on this session, and how often it closed. */
    private var lastPaywallFeature: FeatureType? = null
    private var paywallCount = 0

    /** The gate, as the paid screens ask it before they open; a closed answer is counted for reports. */
    fun isPaywallRequired(feature: FeatureType): Boolean {
        val required = isGated(feature)
        if (required) {
            lastPaywallFeature = feature
            paywallCount++
        }
        return required
    }

    private fun isGated(feature: FeatureType): Boolean =
        !(settings?.isFeatureAvailable(feature) ?: false) || isUsageCapped(feature)

    /** The gate's answer now and again after every settings refresh, repeats left out. */
    fun observePaywallRequired(feature: FeatureType): Observable<Boolean> =
        featureSettingsService.refreshObservable
            .map { Unit }
            .startWith(Unit)
            .map { isGated(feature) }
            .distinctUntilChanged()

    /** The plan's cap of the feature (the plan's trial while it runs), or null when it sets none. */
    fun getFeatureLimit(feature: FeatureType): String? = settings?.getFeatureValue(feature)

    /** How much of the feature's cap the account used, or null when it isn't counted. */
    fun getUsageCount(feature: FeatureType): String? = settings?.getFeatureSetting(feature)?.usage

    /** True when the plan caps the feature and the account used all of it. */
    fun isUsageCapped(feature: FeatureType): Boolean {
        val limit = getFeatureLimit(feature)?.toIntOrNull() ?: return false
        val used = getUsageCount(feature)?.toIntOrNull() ?: return false
        return used >= limit
    }

    /** True when the account's plan data covers the feature, so its paywall applies. */
    fun isPaywallEnabled(feature: FeatureType): Boolean = settings?.getFeatureSetting(feature) != null

    /** True when the account has plan data, so paywalls and caps apply. */
    fun isPaywallEnabled(): Boolean = settings != null

    /**
     * A paywall opened while its feature is open (a nudge) is not closed by a settings refresh;
     * one opened by the gate closes once the gate opens.
     */
    fun isPaywallPersistent(feature: FeatureType): Boolean = !isGated(feature)

    /** True when the account may upgrade to another plan. */
    fun isUpgradeAvailable(): Boolean = !settings?.upgradablePlans.isNullOrEmpty()

    /** True when the feature is closed now and a plan the account may upgrade to grants it. */
    fun isFeatureUpgradable(feature: FeatureType): Boolean {
        val settings = settings ?: return false
        if (settings.isFeatureAvailable(feature)) return false
        return settings.upgradablePlans.orEmpty().any {
            settings.productDetails[it]?.featureFlag(feature.value) == true
        }
    }

    /** True unless the account effectively pays already. */
    fun requiresUpgrade(): Boolean = settings?.effectivelyPaidUser != true

    /** The plan in force: the trial while it runs, else the current plan. */
    fun getActivePlan(): ProductDetails? {
        val settings = settings ?: return null
        return settings.getTrialProductDetails()?.takeIf { it.isActive() }
            ?: settings.getCurrentProductDetails()
    }

    fun isTrial(): Boolean = settings?.getTrialProductDetails()?.isActive() == true

    /** When the running trial ends (epoch ms), or null without one. */
    fun getTrialEndTime(): Long? =
        settings?.getTrialProductDetails()?.takeIf { it.isActive() }?.expiryMillis

    /** True when read receipts are open to the account. */
    fun canShowReceipts(): Boolean = !isGated(FeatureType.READ_RECEIPTS)

    /** True when read receipts are open and the user may switch them. */
    fun canToggleReceipts(): Boolean {
        val setting = settings?.getFeatureSetting(FeatureType.READ_RECEIPTS) ?: return false
        return canShowReceipts() && !setting.locked && !setting.readOnly
    }

    /** The key of the last feature the gate closed on, for reports. */
    fun getPaywallFeature(): String? = lastPaywallFeature?.value

    /** How often the gate closed on this session, for reports. */
    fun getPaywallCount(): Int = paywallCount

    /** The plan whose paywall the account sees, for reports. */
    fun getPaywallId(): String? = settings?.currentPlan

    /** The trial offered with the paywall, for reports. */
    fun getExperiment(): String? = settings?.trialProduct
}
