/*
 * Request body naming a message and its header, with an optional read-receipt-count flag. Gson
 * serialises it under short keys, and equality and hashing cover all three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class MessageBodyLinkReqId(
    messageId: String,
    messageHeaderId: String,
    getReadReceiptCount: Boolean = false,
) {
    /**
     * The private fields carry the SerializedName keys; Gson reads fields, so the JSON uses mid,
     * mhid and grc.
     */
    @SerializedName("mid")
    private val messageId: String = messageId

    @SerializedName("mhid")
    private val messageHeaderId: String = messageHeaderId

    @SerializedName("grc")
    private val getReadReceiptCount: Boolean = getReadReceiptCount

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is MessageBodyLinkReqId) return false

        if (messageId != other.messageId) return false
        if (messageHeaderId != other.messageHeaderId) return false
        if (getReadReceiptCount != other.getReadReceiptCount) return false

        return true
    }

    /**
     * Combines the fields as 31 * h + next, with the flag counted as 1 or 0, matching equals.
     */
    override fun hashCode(): kotlin.Int {
        var result = messageId.hashCode()
        result = 31 * result + messageHeaderId.hashCode()
        result = 31 * result + (if (getReadReceiptCount) 1 else 0)
        return result
    }

    override fun toString(): kotlin.String {
        return "MessageBodyLinkReqId(messageId=$messageId, messageHeaderId=$messageHeaderId, getReadReceiptCount=$getReadReceiptCount)"
    }
}
