/*
 * Persists the date the renew banner was last shown as a "yyyy-MM-dd" string in a
 * RenewBannerStore, converting through DateFormatter on every read and write.
 */
package unnamed

import android.content.Context
import java.util.Date

class AutoRenewBannerPrefs(context: Context, prefix: String) {

    private val store = RenewBannerStore(context, prefix)
    var renewBannerLastShown: String by
        PreferenceDelegate(store, "renew-banner-days-shown-key", String::class, "")

    fun getRenewBannerShownDate(): Date {
        // Until a date has been set, the delegate returns its default, and parse receives that
        // default string.
        return DateFormatter.parse(renewBannerLastShown, "yyyy-MM-dd")
    }

    fun setRenewBannerShownDate(bannerShownDate: Date) {
        renewBannerLastShown = DateFormatter.format(bannerShownDate, "yyyy-MM-dd")
    }

    companion object
}
