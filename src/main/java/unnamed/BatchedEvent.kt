package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A single event as sent within a batch
 */
data class BatchedEvent(
   @SerializedName("product") private val product: EventType,
   @SerializedName("eventName") private val eventName: String,
   @SerializedName("eventTs") private val eventTs: Long,
   @SerializedName("attrs") private val attrs: Map<String, Any>,
   @SerializedName("hattrs") private val hAttrs: Map<String, Any>
)
