package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Registers this device's push token ([token], of the Firebase app named by [appType]: "mail" or
 * "calendar") for the signed-in account (PushSettingsService).
 */
data class PushRequestPayload(
    @SerializedName("token") val token: String,
    @SerializedName("appType") val appType: String,
    @SerializedName("platform") val platform: String = "android",
)
