/*
 * Holds the session details that a server response carries for one mail account, filled by Gson
 * from JSON; derived values are computed on read rather than stored.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Most fields accept both a snake_case and a camelCase key through alternate names, so either
 * spelling in the JSON fills the same property; the account id also accepts "aid".
 */
data class MailSessionInfoResponse(
    @SerializedName(value = "mail_id", alternate = ["mailId"])
    val mailId: Long,
    @SerializedName("session")
    val session: String,
    @SerializedName(value = "base_url", alternate = ["baseUrl"])
    val baseUrl: String,
    @SerializedName(value = "latest_txn_id", alternate = ["latestTxnId"])
    val latestTxnId: Long,
    @SerializedName("firstLoginOnTitan")
    val firstLoginOnTitan: Long,
    @SerializedName(value = "mail_properties", alternate = ["mailProperties"])
    val mailProperties: MailProperties,
    @SerializedName(value = "account_id", alternate = ["aid"])
    val accountId: Long,
    @SerializedName(value = "first_login", alternate = ["firstLogin"])
    val isFirstLogin: Boolean,
    @SerializedName("is2FAEnabled")
    val is2FAEnabled: Boolean,
    @SerializedName("state")
    val state: MailState,
    @SerializedName("pid")
    val partnerId: Long,
    @SerializedName("bundleId", alternate = [])
    val bundleId: Long,
    @SerializedName("orders")
    val bundleOrders: Map<OrderType, BundleOrder>
) {
    /**
     * Read from flag 1 of state on each access: Gson builds this class without running its
     * constructor, so a stored field would stay false.
     */
    val stateActive: Boolean get() = state.hasFlag(1)
}
