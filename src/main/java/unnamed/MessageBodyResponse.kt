package unnamed

import com.google.gson.annotations.SerializedName

/** The answer of MessageService.getMessageBody: one message's body, by its id. */
data class MessageBodyResponse(
    @SerializedName("mid") val messageId: String,
    @SerializedName("body") val body: String,
)
