/*
 * Gson-serialized batch payload: a request id plus its list of batch items.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BatchRequest(
    @SerializedName("crid")
    private val requestId: String,
    @SerializedName("reqs")
    private val requests: List<BatchItem>
)
