package unnamed

import com.google.gson.annotations.SerializedName

/** The body of [FeatureUsageApi.fetchUsage]: the [FeatureType.value]s whose usage is asked for. */
data class FeatureUsageRequest(
    @SerializedName("features")
    val features: List<String>,
)
