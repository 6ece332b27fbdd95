/*
 * Holds a Gson-mapped bulk task reply, with short JSON names mapped to readable fields; every
 * field except present may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BulkTaskResponse(
    @SerializedName("present") val present: Boolean,
    @SerializedName("opType") val opTypes: List<BulkOpType>?,
    @SerializedName("tfid") val targetFolderId: Int?,
    @SerializedName("sfid") val sourceFolderId: Int?,
    @SerializedName("slid") val sourceLabelId: Int?,
    @SerializedName("l") val state: Int?
)
