package unnamed

import com.google.gson.annotations.SerializedName

/** The answer of MessageService.getMessagesByMids: the messages by thread id. */
data class MessagesByMidResponse(
    @SerializedName("messages") val messages: Map<Long, List<Message>>,
)
