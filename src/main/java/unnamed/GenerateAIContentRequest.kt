/*
 * Holds a content-generation request whose four fields Gson writes under the short keys f, t, len
 * and up, and compares, hashes and prints it by value.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class GenerateAIContentRequest(
    @SerializedName("f") private val flow: String,
    @SerializedName("t") private val tone: Tone?,
    @SerializedName("len") private val responseLength: WritingLength?,
    @SerializedName("up") private val up: UpInfo
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerateAIContentRequest) return false

        if (flow != other.flow) return false
        if (tone != other.tone) return false
        if (responseLength != other.responseLength) return false
        if (up != other.up) return false

        return true
    }

    /**
     * Mixes the fields in declaration order with the 31 multiplier; a null tone or length adds 0,
     * which matches equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = flow.hashCode()
        result = 31 * result + (tone?.hashCode() ?: 0)
        result = 31 * result + (responseLength?.hashCode() ?: 0)
        result = 31 * result + up.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenerateAIContentRequest(flow=$flow, tone=$tone, responseLength=$responseLength, up=$up)"
    }
}
