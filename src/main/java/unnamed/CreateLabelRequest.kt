/*
 * Label-creation payload whose two fields Gson writes under the short keys ln and lp.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CreateLabelRequest(
    @SerializedName("ln")
    private val labelName: String,
    @SerializedName("lp")
    private val labelProperties: LabelProperties
)
