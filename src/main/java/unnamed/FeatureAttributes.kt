package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The attributes of one feature of a plan ([Feature.attrs]). All are strings as the backend sends
 * them: [limit] is a count cap ("500") or a size in MB for storage, [unlimited] is "true" when the
 * plan sets no cap, [value] is a plan-specific setting.
 */
data class FeatureAttributes(
    @SerializedName("limit")
    val limit: String? = null,
    @SerializedName("unlimited")
    val unlimited: String? = null,
    @SerializedName("value")
    val value: String? = null,
)
