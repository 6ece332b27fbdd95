package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A label's display properties: its colour text (the Label table's color column).
 */
data class LabelProps(
    @SerializedName("color") val color: String?
)
