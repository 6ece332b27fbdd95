/*
 * Builds the EMAIL event attributes from the id source's map, plus the pending account ids, their
 * count, and the partner and domain from the device info source.
 */
package unnamed

class AuthMailEventBuilder(
    private val appAttributesProvider: IdSource,
    private val sessionAttrProvider: DeviceInfoSource,
):IEventBuilder{
    override fun type(): EventType {
        return EventType.EMAIL
    }

    override suspend fun commonAttributes(): Map<String, Any?> {

        return buildMap<String, Any?> {
            // These entries are added first, so the four keys put below override any entries with
            // the same names.
            appAttributesProvider.fetchMap().also {
                putAll(it)
            }
            put("account_ids",appAttributesProvider.getPendingIds())
            put("no_of_accounts",appAttributesProvider.getPendingIds().size)
            put("partner_id",sessionAttrProvider.partnerId)
            put("domain_name",sessionAttrProvider.domainName)
        }
    }


}
