/*
 * Wraps a list of message body requests that Gson writes under the msgBodyReqs key, with equality
 * and hashing taken from that list.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class MessageBodyLinkRequest(
    @SerializedName("msgBodyReqs")
    private val requests: List<MessageBodyLinkReqId>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessageBodyLinkRequest) {
            return false
        }

        // Lists compare element by element and in order, so the same ids in another order are
        // unequal.
        if (this.requests != other.requests) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = requests.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageBodyLinkRequest(" +
                "requests=$requests)"
    }

}
