package unnamed

import android.content.Context

/**
 * The composer's two contacts banners for one mailbox: "import your contacts" (asks for the
 * contacts permission) and, once that was answered, "sync your contacts". Closing the sync banner
 * also stops sending device contacts to the server (ContactSyncer).
 */
class ContactsBannerStore(context: Context, prefix: String) {
    private val store = KeyValueStore(context, prefix, "contacts-banner-store", 1)

    private var importBannerDismissed: Boolean by PreferenceDelegate(store, "import-banner-dismissed", Boolean::class, false)
    private var syncBannerDismissed: Boolean by PreferenceDelegate(store, "sync-banner-dismissed", Boolean::class, false)

    fun canShowImportBanner(): Boolean = !importBannerDismissed

    fun dismissImportBanner() {
        importBannerDismissed = true
    }

    /** The sync banner follows the import banner, once the permission question was answered. */
    fun canShowSyncBanner(): Boolean = importBannerDismissed

    fun isSyncBannerDismissed(): Boolean = syncBannerDismissed

    fun dismissSyncBanner() {
        syncBannerDismissed = true
    }

    /** Whether the contacts banners still apply, i.e. the user hasn't turned the sync banner away. */
    fun shouldShowBanner(): Boolean = !syncBannerDismissed
}
