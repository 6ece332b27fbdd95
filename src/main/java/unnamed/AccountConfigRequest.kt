/*
 * Gson request body listing the flags to unset, sent as "unsetFlags".
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AccountConfigRequest(
    @SerializedName("unsetFlags")
    val unsetFlags: List<String>,
)
