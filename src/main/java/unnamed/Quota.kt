package unnamed

import com.google.gson.annotations.SerializedName

/** A mailbox's storage: what it uses and what it may use, in MB (AccountInfo.quota). */
data class Quota(
    @SerializedName("usedInMB")
    val usedInMB: Long,
    @SerializedName("limitInMB")
    val limitInMB: Long,
)
