package unnamed

import com.google.gson.annotations.SerializedName

/** An instruction the server sends a device in a delta (CustomActionHandler): [action] for the device [deviceId]. */
data class CustomAction(
    @SerializedName("action") val action: String?,
    @SerializedName("deviceId") val deviceId: String?,
)
