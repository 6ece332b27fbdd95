/*
 * Holds partner configuration as typed properties, each read and written through a
 * PreferenceDelegate bound to one key in a shared KeyValueStore. The store is opened with a
 * caller-given prefix, a fixed store name and DATA_VERSION. The separately stored dataVersion
 * property is compared with that constant by isDataVersionOutdated.
 */
package unnamed

import android.content.Context

@Suppress("UseDataClass")
class PartnerSettings(context: Context, prefix: String) {
    companion object {
        private const val PARTNER_INFO_STORE_NAME = "partner-info-store"
        /**
         * Raising this makes isDataVersionOutdated true for any store whose saved dataVersion
         * differs, until dataVersion is written with the new value.
         */
        private const val DATA_VERSION = 14
        private const val PARTNER_BRAND_KEY = "partner-brand"
        private const val PARTNER_NAME_KEY = "partner-name_key"
        private const val PARTNER_ID_KEY = "partner-id-key"
        private const val PAID_KEY = "paid-key"
        private const val FRCHECK_VALIDATION_KEY = "check-validation-key"
    }

    /**
     * Every delegated property below shares this one store, so keys must stay distinct within it
     * or two properties would overwrite each other.
     */
    private val store = KeyValueStore(context, prefix, PARTNER_INFO_STORE_NAME, DATA_VERSION)
    /**
     * Saved values are found by the key strings, not the property names. Renaming a property keeps
     * its data, but changing a key string points the property at a different entry.
     */
    var brand: String by PreferenceDelegate(store, PARTNER_BRAND_KEY, String::class)
    var partnerName: String by PreferenceDelegate(store, PARTNER_NAME_KEY, String::class)
    var partnerId: Long by PreferenceDelegate(store, PARTNER_ID_KEY, Long::class)
    var paidFlag: Boolean by PreferenceDelegate(store, PAID_KEY, Boolean::class)
    var shouldCheckForValidation: Boolean by
        PreferenceDelegate(store, FRCHECK_VALIDATION_KEY, Boolean::class, null)
    var mailService: String by PreferenceDelegate(store, "mail-service", String::class)
    /**
     * Checked against DATA_VERSION by isDataVersionOutdated: a stored 13 against the constant 14
     * gives true, and a stored 14 gives false.
     */
    var dataVersion: Int by PreferenceDelegate(store, "data-version", Int::class, 0)
    var isCannyEnabled: Boolean by
        PreferenceDelegate(store, "canny-enabled-key", Boolean::class, true)
    var disableSupportTickets: Boolean by
        PreferenceDelegate(store, "DISABLE_SUPPORT_TICKETS_KEY", Boolean::class, null)
    var partnerSupportPanelUrl: String by
        PreferenceDelegate(store, "partner-support-panel-url", String::class, null)
    var dnsRecordSetupUrl: String by
        PreferenceDelegate(store, "dns-record-setup-url", String::class, null)
    var isRenewBannerEnabled: Boolean by
        PreferenceDelegate(store, "is-renew-banner-enabled", Boolean::class, null)
    var isAppointmentBookingEnabled: Boolean by
        PreferenceDelegate(store, "is-appointment-booking-enabled", Boolean::class, null)
    var disableNativeApps: Boolean by
        PreferenceDelegate(store, "disable-native-apps", Boolean::class, null)
    var disallowEnablingThirdPartyLogin: Boolean by
        PreferenceDelegate(store, "disallow-enabling-third-party-apps", Boolean::class, null)
    var hostUrl: String by PreferenceDelegate(store, "host-url", String::class, null)
    var partnerChangePasswordUrl: String by
        PreferenceDelegate(store, "partner-change-password-url", String::class, null)
    var maxMailFileSize: Long by PreferenceDelegate(store, "max-mail-file-size", Long::class, null)
    var maxMailMimeParts: Long by PreferenceDelegate(store, "max-mail-mime-parts", Long::class, null)
    var maxMailSize: Long by PreferenceDelegate(store, "max-mail-size", Long::class, null)
    var partnerState: Long by PreferenceDelegate(store, "partner-state", Long::class, null)

    /**
     * Computed on every read, so a write to dataVersion is reflected at once.
     */
    val isDataVersionOutdated: Boolean
        get() = DATA_VERSION != dataVersion
}
