package unnamed

import to.go.bratanix.storage.StorageBannerHelper

/** The storage banner (nearly full or full): the usage text, upgrade and, unless full, dismiss. */
class StorageVisibilityBanner(bannerType: BannerType, private val helper: StorageBannerHelper) : Banner(
    bannerType,
    helper.createBanner(),
    helper.getInfoIconResId(),
    helper.createUpgradeAction(),
    helper.createDismissAction(),
) {
    override fun onBannerShown() = helper.trackPaywallShown()

    class Factory(private val helper: StorageBannerHelper) {
        fun createBanner(bannerType: BannerType): Banner = StorageVisibilityBanner(bannerType, helper)
    }
}
