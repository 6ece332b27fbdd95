/*
 * Turns an event name and attributes into an AnalyticsEvent stamped with this builder's type, a
 * random event_id and the current time.
 */
package unnamed

interface IEventBuilder {
    fun type(): EventType

    suspend fun commonAttributes(): Map<String, Any?>

    suspend fun build(
        eventName: String,
        attributes: Map<String, Any?>,
        entityId: String,
        accountType: AccountType,
    ): AnalyticsEvent {
        // Later puts win: common attributes replace caller keys, which replace event_id. Entries
        // whose value is null are then dropped.
        val fAttributes =
            mutableMapOf<String, Any?>()
                .apply {
                    put("event_id", randomString())
                }.apply {
                    putAll(attributes)
                }.apply {
                    putAll(commonAttributes())
                }.filterValues { it != null }
        return AnalyticsEvent(
            type(),
            entityId,
            accountType,
            eventName,
            System.currentTimeMillis(),
            fAttributes,
        )
    }
}
