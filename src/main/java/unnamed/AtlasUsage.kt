package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The account's read-receipt usage (AtlasApi): receipts counted in the present period, when the latest
 * one was read, and when the period began (null: never).
 */
data class AtlasUsage(
    @SerializedName("used") val used: Int,
    @SerializedName("lastReadTimestamp") val lastReadTimestamp: Long?,
    @SerializedName("periodStart") val periodStart: Long?,
)
