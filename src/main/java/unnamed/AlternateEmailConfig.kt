package unnamed

import com.google.gson.annotations.SerializedName

/** The body of AccountApi.addAlternateEmail: the recovery address of an account. */
data class AlternateEmailConfig(
    @SerializedName("accountId") val accountId: Long,
    @SerializedName("alternateEmail") val alternateEmail: String,
)
