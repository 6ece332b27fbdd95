package unnamed

import com.google.gson.annotations.SerializedName

data class MessageDetails(
        @SerializedName("ma") val ma: Map<String, Message>?,
        @SerializedName("mu") val mu: Map<String, MessagePatch>?,
        @SerializedName("md") val md: Map<String, MessagePatch>?
) {
    /**
     * Each getter returns an empty map when its field is null, so callers never need a null check.
     */
    fun getMessagesOrEmpty(): Map<String, Message> {
        return ma ?: mutableMapOf()
    }

    fun getDeletedOrEmpty(): Map<String, MessagePatch> {
        return md ?: mutableMapOf()
    }

    fun getUnreadOrEmpty(): Map<String, MessagePatch> {
        return mu ?: mutableMapOf()
    }
}
