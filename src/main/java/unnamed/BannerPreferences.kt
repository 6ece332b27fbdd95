/*
 * Keeps the next banner time and a shown count in a NeoSiteBannerStore, each property reading and
 * writing its own key through PreferenceDelegate.
 */
package unnamed

import android.content.Context

class BannerPreferences(
    private val appContext: Context,
    private val keyPrefix: String
) {
    private val bannerStore = NeoSiteBannerStore(appContext, keyPrefix)

    var nextBannerShowEpoch: Long by PreferenceDelegate(bannerStore, "next_neo_banner_epoch", Long::class)
    var bannerShownCount: Int by PreferenceDelegate(bannerStore, "neo_banner_count", Int::class)

    companion object
}
