package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The account's preferences as PreferencesApi reads and patches them; a field left null is not sent,
 * so a patch changes only the fields it sets.
 */
data class AccountPreferences(
    @SerializedName("signatures") val signatures: String? = null,
    @SerializedName("threadedViewEnabled") val threadedViewEnabled: Boolean? = null,
    @SerializedName("threadedView") val threadedView: Boolean? = null,
    @SerializedName("notificationsDisabled") val notificationsDisabled: Boolean? = null,
    @SerializedName("lastFetch") val lastFetch: Long? = null,
    @SerializedName("timestamp") val timestamp: Timestamp? = null,
) {
    /** When the preferences were last changed. */
    data class Timestamp(
        @SerializedName("value") val value: Long,
    )
}
