/*
 * Gson model holding three nullable message maps under the short keys ma, mu and md. Each OrEmpty
 * property returns an empty map when its field is null and writes straight through to that field.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MessageDetails(
        @SerializedName("ma") var messages: Map<String, Message>?,
        @SerializedName("mu") var unread: Map<String, MessagePatch>?,
        @SerializedName("md") var deleted: Map<String, MessagePatch>?
) {
    /**
     * Reading while messages is null leaves the field null; it changes only on assignment.
     */
    var messagesOrEmpty: Map<String, Message>
        get() = messages ?: mutableMapOf()
        set(value) { messages = value }

    var deletedOrEmpty: Map<String, MessagePatch>
        get() = deleted ?: mutableMapOf()
        set(value) { deleted = value }

    var unreadOrEmpty: Map<String, MessagePatch>
        get() = unread ?: mutableMapOf()
        set(value) { unread = value }
}
