package unnamed

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** One task of a [BatchRequest]: its request id, its stored type name and its fields. */
data class BatchItem(
    @SerializedName("crid") val requestId: String,
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: JsonElement,
)
