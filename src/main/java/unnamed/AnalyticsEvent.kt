package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One analytics event as the builders make it, stored until it is sent: the product it belongs to,
 * the entity (mailbox or customer) it is recorded for, its name, when it happened and its
 * attributes.
 */
data class AnalyticsEvent(
    @SerializedName("product") val type: EventType,
    @SerializedName("entityId") val entityId: String,
    @SerializedName("entityType") val entityType: AccountType,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("eventTs") val eventTs: Long,
    @SerializedName("attrs") val attributes: Map<String, Any?>,
)

/** The event as it goes in a batch of its entity's events; attributes without a value are left out. */
fun toBatchedEvent(event: AnalyticsEvent): BatchedEvent {
    val attrs = LinkedHashMap<String, Any>()
    event.attributes.forEach { (key, value) -> if (value != null) attrs[key] = value }
    return BatchedEvent(event.type, event.eventName, event.eventTs, attrs, LinkedHashMap())
}
