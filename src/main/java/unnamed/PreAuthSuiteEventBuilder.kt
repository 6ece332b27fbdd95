/*
 * Supplies suite event attributes for a visitor: the provider's map plus id lists and their sizes.
 */
package unnamed

class PreAuthSuiteEventBuilder(private val appAttrProvider: IdSource) : IEventBuilder {
	override 
	fun type() = EventType.SUITE

	override 
	suspend fun commonAttributes(): Map<String, Any?> {
		val attributes = buildMap<String, Any?> {
			putAll(appAttrProvider.fetchMap())
			// These keys are set after putAll, so they replace same-named entries from fetchMap.
			// Each count calls its getter a second time.
			this["account_ids"] = appAttrProvider.getPendingIds()
			this["mailbox_count"] = appAttrProvider.getPendingIds().size
			this["customer_ids"] = appAttrProvider.getIdSet()
			this["customer_count"] = appAttrProvider.getIdSet().size
			this["site_order_ids"] = appAttrProvider.getIds()
			this["site_order_count"] = appAttrProvider.getIds().size
			this["user_type"] = "Visitor"
		}
		return attributes
	}
}
