package unnamed

import com.google.gson.annotations.SerializedName

/** The body of MessageService.getMessagesByMids: the threads whose messages are wanted (all, or those of mids). */
data class MessagesByMidRequest(
    @SerializedName("thread_ids") val threadIds: List<Long>,
    @SerializedName("threads") val threads: List<ThreadInfo>,
)
