package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The message part of a thread delta's `props`: each message's date, folder and labels by message
 * id, from which ThreadDetailDeltaProcessor picks the messages to fetch.
 */
data class MessagePropsContainer(
    @SerializedName("messages") val messageProps: Map<String, MessageProp>? = null,
)
