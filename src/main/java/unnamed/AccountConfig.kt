package unnamed

import com.google.gson.annotations.SerializedName

/** The body of AccountApi.clearFlags: the account flags to unset. */
data class AccountConfig(
    @SerializedName("unsetFlags") val unsetFlags: List<String>,
)

/** The body of AccountApi.setFlags: the account flags to set. */
data class AccountFlagsConfig(
    @SerializedName("setFlags") val setFlags: List<String>,
)
