/*
 * Builds calendar analytics events whose shared attributes combine app-level IDs with the
 * session's partner and domain, which IEventBuilder.build merges into every event.
 */
package unnamed

class AuthCalendarEventBuilder(
    private val appAttributesProvider: IdSource,
    private val sessionAttrProvider: DeviceInfoSource,
) : IEventBuilder {
    override fun type(): EventType = EventType.CALENDAR

    override suspend fun commonAttributes(): Map<String, Any?> {
        val attributes =
            buildMap<String, Any?> {
                // Copied first, so the keys put below replace any same-named keys from this map.
                putAll(appAttributesProvider.fetchMap())
                put("account_ids", appAttributesProvider.getPendingIds())
                put("no_of_accounts", appAttributesProvider.getPendingIds().size)
                put("partner_id", sessionAttrProvider.partnerId)
                put("domain_name", sessionAttrProvider.domainName)
            }

        return attributes
    }
}
