package unnamed

/** A domain-renewal banner (expiry near, on the day, in grace, suspended). */
class AutoRenewBanner(bannerType: BannerType, private val helper: AutoRenewBannerHelper) : Banner(
    bannerType,
    helper.createBannerData(bannerType),
    helper.getBannerIconRes(bannerType),
    helper.buildActionButton(bannerType),
    null,
) {
    override fun onBannerShown() = helper.trackBannerShown(bannerType)

    class Factory(private val helper: AutoRenewBannerHelper) {
        /** No banner for a type the helper doesn't show to this account. */
        fun createBanner(bannerType: BannerType): Banner? =
            if (helper.shouldShowBanner(bannerType)) AutoRenewBanner(bannerType, helper) else null
    }
}
