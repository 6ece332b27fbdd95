/*
 * Builds email events. Their common attributes are the provider's map plus the pending account ids
 * and how many there are.
 */
package unnamed

class PreAuthMailEventBuilder(private val appAttributesProvider: IdSource) : IEventBuilder {

    override fun type(): EventType {
        return EventType.EMAIL
    }

    override suspend fun commonAttributes(): Map<String, Any?> {
        return buildMap {
            // The provider's entries go in first, so the keys set after them override any entries
            // with the same name.
            putAll(appAttributesProvider.fetchMap())
            put("account_ids", appAttributesProvider.getPendingIds())
            put("no_of_accounts", appAttributesProvider.getPendingIds().size)
        }
    }
}
