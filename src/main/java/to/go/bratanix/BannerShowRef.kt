package to.go.bratanix

import unnamed.BannerType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Hands the banner type to the fragment's onBannerActionOf handler, not a method named showBanner.
 */
class BannerShowRef(t: Any?) : FunctionReferenceImpl(1, t, ThreadsFragment::class.java, "showBanner", "showBanner(Lto/go/bratanix/banner/BannerType;)V", 0), Function1<BannerType, Unit> {
    override fun invoke(bannerType: BannerType) = ThreadsFragment.onBannerActionOf(receiver as ThreadsFragment, bannerType)
}
