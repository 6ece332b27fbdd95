/*
 * Keeps a single BundleInfo as a JSON string under one key, with a version stamp beside it.
 * updateBundle stamps the version and then writes the bundle, while setBundle writes without
 * stamping, so only updateBundle clears isStoreVersionOutdated.
 */
package to.go.melberio

import android.content.Context
import unnamed.BundleInfo
import unnamed.GSON
import unnamed.KeyValueStore
import unnamed.PreferenceDelegate
import unnamed.fromJson

class BundleInfoStore(context: Context, prefix: String) {
    class BundleInfoDatabase(context: Context, prefix: String) : KeyValueStore(context, prefix, "bundle-store", 2) {
        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
            super.onUpgrade(oldVersion, newVersion)
            migrate()
        }
    }

    private val database = BundleInfoDatabase(context, prefix)

    fun getBundle(): BundleInfo? {
        val json = database.getString("bundle-key")
        // Returns null when the key was never written; otherwise the stored JSON is parsed back
        // into a BundleInfo.
        return json?.let { GSON.fromJson(it) }
    }

    fun setBundle(info: BundleInfo?) {
        // A null info is written as Gson's JSON for null instead of removing the key.
        database.putString("bundle-key", GSON.toJson(info))
    }

    private var storeVersion by PreferenceDelegate<Int>(database, "store-version", 0)
    /**
     * The default stamp 0 never equals 2, so a store that was never updated reads as outdated.
     */
    val isStoreVersionOutdated: Boolean
        get() = BUNDLE_STORE_VERSION != storeVersion

    fun updateBundle(bundleInfoResponse: BundleInfo) {
        storeVersion = BUNDLE_STORE_VERSION
        setBundle(bundleInfoResponse)
    }

    companion object {
        private const val BUNDLE_STORE_VERSION = 2
    }
}
