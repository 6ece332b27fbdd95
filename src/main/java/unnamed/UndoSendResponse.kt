/*
 * A Gson model that maps the keys mhid, flowId, mid and thread_id to mutable fields; thread_id may
 * be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UndoSendResponse(
    @SerializedName("mhid")
    var messageHeaderId: String,
    @SerializedName("flowId")
    var flowId: String,
    @SerializedName("mid")
    var messageId: String,
    @SerializedName("thread_id")
    var threadId: Long?,
)
