/*
 * Gson-mapped response carrying user and customer ids, a token, and the token's expiry as an epoch
 * timestamp.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ControlPanelTokenResponse(
    @SerializedName("bllUserId")
    val bllUserId: Int,

    @SerializedName("bllCustomerId")
    val bllCustomerId: String,

    @SerializedName("token")
    val token: String,

    @SerializedName("expiryEpochTimestamp")
    val expiryEpoch: Long
)
