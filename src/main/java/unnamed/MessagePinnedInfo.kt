/*
 * A Gson model for a pinned message that maps the short JSON keys tid, mid, umid and pt to fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MessagePinnedInfo(
    @SerializedName("tid")
    val threadId: Long,
    @SerializedName("mid")
    val messageId: String,
    @SerializedName("umid")
    val umid: Long,
    @SerializedName("pt")
    val pinnedTimestamp: Long,
)
