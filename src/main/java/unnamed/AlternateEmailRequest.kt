/*
 * Gson request body carrying an account id and an alternate email under the names given in
 * SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AlternateEmailRequest(
    @SerializedName("accountId")
    private val accountId: Long,
    @SerializedName("alternateEmail")
    private val alternateEmail: String
)
