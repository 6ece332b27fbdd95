package unnamed

class AuthMailEventBuilder(
    private val appAttributesProvider: IdSource,
    private val sessionAttrProvider: DeviceInfoSource,
):IEventBuilder{
    override fun type(): EventType {
        return EventType.EMAIL
    }

    override suspend fun commonAttributes(): Map<String, Any> {

        return buildMap<String,Any> {
            // Keys put after putAll replace any same-named keys from fetchMap.
            appAttributesProvider.fetchMap().also {
                putAll(it)
            }
            put("account_ids",appAttributesProvider.pendingIds)
            // The count comes from the same pendingIds list as account_ids.
            put("no_of_accounts",appAttributesProvider.pendingIds.size)
            put("partner_id",sessionAttrProvider.duration)
            put("domain_name",sessionAttrProvider.locale)
        }
    }


}
