package unnamed

import com.google.gson.annotations.SerializedName

/** The body of MessageService.getMessageTrackingInfo: whose records, less the track ids already held. */
data class TrackingInfoRequest(
    @SerializedName("mhid_s") val messageHeaderIdPrefix: String,
    @SerializedName("ex_track_ids") val trackIdsToExclude: List<String>?,
)
