/*
 * Key-value store for the banner at schema version 1 that clears every entry whenever an upgrade
 * runs.
 */
package unnamed

import android.content.Context

class RenewBannerStore(context: Context, prefix: String) :
    KeyValueStore(context, prefix, "auto-renew-banner-store", 1) {

    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)
        clear()
    }
}
