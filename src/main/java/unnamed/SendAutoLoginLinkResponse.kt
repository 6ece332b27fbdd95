/*
 * Gson-deserialized response to sending an auto login link; each SerializedName pins the JSON key,
 * and toString shortens two labels.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SendAutoLoginLinkResponse(
    @SerializedName("alternateEmail")
    val alternateEmail: String,
    @SerializedName("linkValidityInSec")
    val linkValidityInSec: Int,
    @SerializedName("reqID")
    val reqID: String,
) {
    override fun toString(): String {
        return "SendAutoLoginLinkResponse(alternateEmail=$alternateEmail, linkValidity=$linkValidityInSec, req=$reqID)"
    }
}
