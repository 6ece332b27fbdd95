/*
 * Gson model whose "deltas" list defaults to empty when absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class DeltaResponse(
    @field:SerializedName("deltas")
    val deltas: List<SyncDelta> = emptyList()
)
