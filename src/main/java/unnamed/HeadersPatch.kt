/*
 * Gson model of optional message header fields under short JSON keys; every field defaults to
 * null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HeadersPatch (
    @field:SerializedName("message_id")
    val messageID : String? = null,
    @field:SerializedName("rmhi")
    val replyMessageHeaderId: String? = null,
    @field:SerializedName("midh")
    val messageHeaderIdHash: String? = null,
    @field:SerializedName("date")
    val date: Long? = null
)
