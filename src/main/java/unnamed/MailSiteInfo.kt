package unnamed

/**
 * What sign-in told about a mailbox's site: the session it was opened with and the orders of the
 * mailbox's bundle, by kind (MailSessionInfoResponse.bundleOrders).
 */
data class MailSiteInfo(
    val session: String,
    val orders: Map<OrderType, BundleOrder>,
)

/** The mailbox's site is on: sign-in enabled it and its bundle holds a Site order. */
fun AccountSyncManager.isNeoSiteActive(): Boolean =
    isNeoSiteEnabled() && getSiteInfo()?.orders?.containsKey(OrderType.Site) == true
