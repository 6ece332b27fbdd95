package to.go.bratanix

import unnamed.BannerType

/**
 * Hands the banner type to the fragment's onBannerActionOf handler, not a method named showBanner.
 */
class BannerShowRef(private val receiver: Any?) : Function1<BannerType, Unit> {
    override fun invoke(bannerType: BannerType) = ThreadsFragment.onBannerActionOf(receiver as ThreadsFragment, bannerType)
}
