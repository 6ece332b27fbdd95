package unnamed

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import to.go.dalvetec.service.delta.DeltaObjectType
import to.go.dalvetec.service.delta.DeltaObjectTypeAdapter
import to.go.dalvetec.service.delta.DeltaTransactionType
import to.go.dalvetec.service.delta.DeltaTransactionTypeAdapter

/**
 * One change the server reports (DeltaResponse): transaction [id], the object it changes (type and
 * id, and the thread for thread deltas), what it does, the object's data as JSON, extra thread or
 * message properties as JSON, and its [order] among the changes of the same object.
 */
data class SyncDelta(
    @SerializedName("id") val id: Long,
    @JsonAdapter(DeltaObjectTypeAdapter::class)
    @SerializedName("objectType") val objectType: DeltaObjectType,
    @SerializedName("objectId") val objectId: Long,
    @JsonAdapter(DeltaTransactionTypeAdapter::class)
    @SerializedName("type") val type: DeltaTransactionType,
    @SerializedName("data") val data: String? = null,
    @SerializedName("props") val props: String? = null,
    @SerializedName("threadId") private val sentThreadId: Long? = null,
    @SerializedName("order") private val sentOrder: Long? = null,
) {
    // Gson fills the fields without running the constructor, so what the server leaves out is
    // taken here: the object itself as its thread, the transaction id as its order.
    val threadId: Long get() = sentThreadId ?: objectId
    val order: Long get() = sentOrder ?: id
}
