/*
 * JSON request body with keys p and flows; the product defaults to MailProduct.MAIL.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ContactScoresRequest(
    @SerializedName("p") private val product: Short = MailProduct.MAIL.value,
    @SerializedName("flows") private val flows: List<String>
)
