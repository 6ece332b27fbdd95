package unnamed

import com.google.gson.annotations.SerializedName

/** The body of AccountApi.clearFlags: the account flags to unset. */
data class AccountConfig(
    @SerializedName("unsetFlags") val unsetFlags: List<String>,
)
