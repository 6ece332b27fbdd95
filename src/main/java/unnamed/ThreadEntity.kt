package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Serialized entity with its type and the batched events that belong to it.
 */
class ThreadEntity(
    @SerializedName("entityId") private val entityId: String,
    @SerializedName("type") private val entityType: AccountType,
    @SerializedName("events") private val events: List<BatchedEvent>,
) {
    companion object {
        /**
         * Id and type come from the first event (a batch holds one entity's events); every event
         * is converted with toBatchedEvent.
         */
        fun fromEvents(events: List<AnalyticsEvent>): ThreadEntity {
            return ThreadEntity(
                events.first().entityId,
                events.first().entityType,
                events.map(::toBatchedEvent)
            )
        }
    }
}
