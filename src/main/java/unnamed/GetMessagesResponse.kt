/*
 * Gson model for a response body whose messages field holds a list of Message.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class GetMessagesResponse(
    @SerializedName("messages")
    val messages: List<Message>
)
