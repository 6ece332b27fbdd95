package unnamed

import com.google.gson.annotations.SerializedName

/** One order of the mailbox's bundle, by its kind in MailSessionInfoResponse.bundleOrders. */
data class BundleOrder(
    @SerializedName("id") val id: Long,
)
