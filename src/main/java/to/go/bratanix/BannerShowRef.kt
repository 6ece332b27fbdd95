package to.go.bratanix

import unnamed.BannerType

/**
 * Hands the banner store's current banner type to the fragment's showBanner; the receiver must be a
 * ThreadsFragment.
 */
class BannerShowRef(private val receiver: Any?) : Function1<BannerType, Unit> {
    override fun invoke(bannerType: BannerType) = ThreadsFragment.showBannerOf(receiver as ThreadsFragment, bannerType)
}
