/*
 * Request body for a label update, serialized by Gson under the keys ln, lid and lp.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UpdateLabelRequest(
    @field:SerializedName("ln") private val labelName: String,
    @field:SerializedName("lid") private val labelId: Int,
    @field:SerializedName("lp") private val labelProperties: LabelProperties,
)
