package unnamed

/**
 * What analytics events record about the session they happen in: a mailbox (MailSessionAttributes)
 * or a customer's bundle (BundleAttributesProvider). The order lookups and statuses suspend, as
 * they may load the bundle; each is null when the bundle has no such order.
 */
interface DeviceInfoSource {
    /** "Mailbox" or "Customer". */
    val userType: String
    val accountId: Long?
    val customerId: Long?
    val bundleId: Long
    val partnerId: Long
    val domainName: String

    suspend fun mailOrderId(): Long?
    suspend fun siteOrderId(): Long?
    suspend fun neoDomainOrderId(): Long?
    suspend fun bundleStatus(): String?
    suspend fun mailStatus(): String?
    suspend fun siteStatus(): String?

    /** The products the session can open, e.g. "Mail,Site". */
    suspend fun accessibleProductsString(): String?
}
