/*
 * Gson model mapping short JSON keys to thread and transaction ids; messageIds may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ThreadInfo(
    @SerializedName("tid")
    val threadId: Long,
    @SerializedName("ctid")
    val transactionId: Long,
    @SerializedName("mids")
    val messageIds: List<String>? = null
)
