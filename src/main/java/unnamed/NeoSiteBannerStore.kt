/*
 * A KeyValueStore named neo_site_banner_store at version 0 that calls clear() after the base
 * upgrade step whenever it upgrades.
 */
package unnamed

import android.content.Context

class NeoSiteBannerStore(
    context : Context,
    prefix : String
) : KeyValueStore(
    context,
    prefix,
    "neo_site_banner_store",
    0
) {
    override fun onUpgrade(
        oldVersion: Int,
        newVersion: Int
    ) {
        super.onUpgrade(oldVersion, newVersion)
        clear()
    }
}
