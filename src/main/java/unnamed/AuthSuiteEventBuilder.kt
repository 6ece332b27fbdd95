/*
 * Builds the shared attribute map for suite-type events. It starts with everything
 * `appAttrProvider.fetchMap()` returns. Then it adds three id collections from the same provider,
 * each followed by its size. Last come the session fields from `sessionAttrProvider`, each under a
 * fixed snake_case key.
 */
package unnamed

/**
 * Builds suite events. The common attributes are gathered from the app and session attribute providers.
 */
class AuthSuiteEventBuilder(
    private val appAttrProvider: IdSource,
    private val sessionAttrProvider: DeviceInfoSource
    ) : IEventBuilder {
    override fun type() = EventType.SUITE

    override suspend fun commonAttributes(): Map<String, Any?> {
        return buildMap<String, Any?> {
            // This goes in first, so any of its keys that are put again below are overwritten by
            // the later value.
            putAll(appAttrProvider.fetchMap())
            // "mailbox_count" is the size of this same pending-id list, fetched again on the next
            // line.
            put("account_ids", appAttrProvider.getPendingIds())
            put("mailbox_count", appAttrProvider.getPendingIds().size)
            put("customer_ids", appAttrProvider.getIdSet())
            put("customer_count", appAttrProvider.getIdSet().size)
            put("site_order_ids", appAttrProvider.getIds())
            put("site_order_count", appAttrProvider.getIds().size)
            // Values are stored as returned, nulls included, because the map's value type is
            // `Any?`.
            put("partner_id", sessionAttrProvider.partnerId)
            put("user_type", sessionAttrProvider.userType)
            put("domain_name", sessionAttrProvider.domainName)
            put("account_id", sessionAttrProvider.accountId)
            put("customer_id", sessionAttrProvider.customerId)
            put("bundle_id", sessionAttrProvider.bundleId)
            put("mail_order_id", sessionAttrProvider.mailOrderId())
            put("site_order_id", sessionAttrProvider.siteOrderId())
            put("neo_domain_order_id", sessionAttrProvider.neoDomainOrderId())
            put("bundle_status", sessionAttrProvider.bundleStatus())
            put("mail_status", sessionAttrProvider.mailStatus())
            put("site_status", sessionAttrProvider.siteStatus())
            put("accessible_product", sessionAttrProvider.accessibleProductsString())
        }
    }
}
