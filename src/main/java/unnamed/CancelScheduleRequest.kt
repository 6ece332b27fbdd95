package unnamed

import com.google.gson.annotations.SerializedName

/** Body of a request that takes a scheduled message back to the drafts (DraftService.cancelSchedule). */
data class CancelScheduleRequest(
    @SerializedName("mhid") val messageHeaderId: String,
    @SerializedName("crid") val requestId: String,
)
