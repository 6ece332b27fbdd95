/*
 * Holds per-partner feature flags read from JSON by Gson.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Each property is matched to its JSON key through the SerializedName annotation. The nullable
 * flags stay null when the key is absent.
 */
data class FlagsForPartnerInfo(
    @SerializedName(KEY_ENABLE_DNS_VERIFICATION)
    private val _shouldEnableDNSVerification: Boolean?,
    @SerializedName(KEY_IS_TITAN_MAIL)
    val isTitanMail: Boolean = true,
    @SerializedName(KEY_IS_CANNY_ENABLED)
    val isCannyEnabled: Boolean,
    @SerializedName(KEY_SUPPORT_TICKETS_DISABLED)
    val disableSupportTickets: Boolean?,
    @SerializedName(KEY_RENEW_BANNER_ENABLED)
    val enableRenewBanner: Boolean?,
    @SerializedName(KEY_NATIVE_APPS_DISABLED)
    val disableNativeApps: Boolean?,
    @SerializedName(KEY_DISALLOW_ENABLING_THIRD_PARTY_LOGIN)
    val disallowEnablingThirdPartyLogin: Boolean?
) {
    /**
     * A missing or null DNS-verification value reads as false, so callers always get a plain
     * Boolean.
     */
    val isDnsVerificationEnabled: Boolean get() = _shouldEnableDNSVerification ?: false

    /**
     * The values are the JSON field names. Changing one changes which field is read, not the
     * property name.
     */
    companion object {
        private const val KEY_ENABLE_DNS_VERIFICATION = "enableDNSVerification"
        private const val KEY_IS_TITAN_MAIL = "isTitanMail"
        private const val KEY_IS_CANNY_ENABLED = "cannyEnabled"
        private const val KEY_SUPPORT_TICKETS_DISABLED = "disableSupportTickets"
        private const val KEY_RENEW_BANNER_ENABLED = "enableRenewBanner"
        private const val KEY_NATIVE_APPS_DISABLED = "disableNativeApps"
        private const val KEY_DISALLOW_ENABLING_THIRD_PARTY_LOGIN = "disallowEnablingThirdPartyLogin"
    }
}
