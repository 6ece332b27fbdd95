/*
 * Holds the four identifiers needed to delete one scheduled message, serialized by Gson under the
 * short JSON keys shown.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class DeleteScheduledMessageRequest(
    @SerializedName("flowId") private val flowId: String,
    @SerializedName("mhid") private val messageHeaderId: String,
    @SerializedName("mid") private val messageId: String,
    @SerializedName("threadId") private val threadId: String
)
