/*
 * Holds a tracking record for one message, read by Gson from short JSON keys such as id, t and
 * mid; message ids, thread id and the sync flag stay mutable after parsing.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * trackedFileName and trackingInfoSynced may be null.
 */
data class ActivityTrackingInfoData(
    @SerializedName("id")
    val trackId: String,
    @SerializedName("t")
    val trackType: FolderRef,
    @SerializedName("mhid_s")
    var messageHeaderIdPrefix: String,
    @SerializedName("mid")
    var messageId: String,
    @SerializedName("tid")
    var threadId: Long,
    @SerializedName("sb")
    val subject: String,
    @SerializedName("sn")
    val snippet: String,
    @SerializedName("n")
    val trackedFileName: String?,
    @SerializedName("r")
    val trackInfoList: String,
    @SerializedName("t_info_synced")
    var trackingInfoSynced: Boolean?,
)
