/*
 * Gson model for a tracked message, mapping short JSON keys to named fields; only the file name
 * may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MessageTrackingInfoData(
    @SerializedName("id") val trackId: String,
    @SerializedName("t") val trackType: FolderRef,
    @SerializedName("sb") val subject: String,
    @SerializedName("sn") val snippet: String,
    @SerializedName("n") val trackedFileName: String?,
    @SerializedName("r") val trackInfoList: String
)
