package unnamed

import com.google.gson.annotations.SerializedName

/** The data of a FEATURE_USAGE e-mail delta: the account's new usage count of one feature. */
data class FeatureUsage(
    /** The feature's [FeatureType.value]. */
    @SerializedName("featureType")
    val featureType: String,
    @SerializedName("usage")
    val usage: Int,
)
