package unnamed

/** The banner shown while the domain's mail records are not set up right. */
class DnsBanner(bannerType: BannerType, private val helper: DnsBannerDetailsHelper) : Banner(
    bannerType,
    helper.buildBannerText(),
    helper.bannerIconRes,
    helper.createPrimaryAction(),
    helper.createSetupAction(),
) {
    override fun onBannerShown() = helper.trackBannerDetails()

    class Factory(private val helper: DnsBannerDetailsHelper) {
        fun createBanner(bannerType: BannerType): Banner = DnsBanner(bannerType, helper)
    }
}
