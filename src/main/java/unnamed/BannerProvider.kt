/*
 * Picks which banner to build for a requested BannerType by routing it to the matching injected
 * factory. Storage, DNS and renewal types each go to their own factory along with the type itself.
 * Types that should show nothing yield null.
 */
package unnamed

import javax.inject.Inject
import to.go.bratanix.storage.StorageBannerHelper

@EntryPointScope
class BannerProvider @Inject constructor(
  private val dnsBannerFactory: DnsBanner.Factory,
  private val storageVisibilityBannerFactory: StorageVisibilityBanner.Factory,
  private val autoRenewBannerFactory: AutoRenewBanner.Factory,
  private val storageBannerHelper: StorageBannerHelper,
  private val dnsBannerDetailsHelper: DnsBannerDetailsHelper,
  private val autoRenewBannerHelper: AutoRenewBannerHelper,
  private val gmailBannerHelper: GmailBannerHelper,
) {

  fun createBanner(bannerType: BannerType): Banner? = when (bannerType) {
    BannerType.STORAGE_BANNER,
    BannerType.STORAGE_BANNER_FULL -> storageVisibilityBannerFactory.createBanner(bannerType)

    // The DNS banner is built only when the helper's bannerCode is not ALL_GOOD. With ALL_GOOD,
    // takeUnless gives null, so let is skipped and null is returned.
    BannerType.DNS_BANNER -> {
      dnsBannerDetailsHelper.takeUnless { it.bannerCode == BannerCode.ALL_GOOD }
        ?.let { dnsBannerFactory.createBanner(bannerType) }
    }

    BannerType.RENEW_SUSPENDED,
    BannerType.RENEW_EXPIRY_GRACE,
    BannerType.RENEW_EXPIRY_DAY,
    BannerType.RENEW_NEAR_EXPIRY,
    BannerType.RENEW_DISTANT_EXPIRY -> autoRenewBannerFactory.createBanner(bannerType)

    // These types never produce a banner here, so callers must handle null.
    BannerType.ADD_GMAIL_ACCOUNT,
    BannerType.NONE -> null
  }
}
