/*
 * Gson body holding only the server's latest transaction id, latestTxnId.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LatestTxnResponse(
    @SerializedName("latestTxnId") val latestTxnId: Long,
)
