package unnamed

import com.google.gson.annotations.SerializedName

/** The message whose schedule was cancelled, now a draft again, with the ids it has on the server. */
data class CancelScheduleResponse(
    @SerializedName("mid") val messageId: String,
    @SerializedName("mhid") val messageHeaderId: String,
    @SerializedName("thread_id") val threadId: Long,
    @SerializedName("folder_id") val folderId: Long,
)
