package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A label's properties as the label endpoints take them: its colour and how its mails behave in the
 * inbox (null: as they come).
 */
data class LabelProperties(
    @SerializedName("color") val color: String?,
    @SerializedName("inbox_behavior") val behaviorInInbox: String? = null,
)
