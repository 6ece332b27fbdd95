package unnamed

import com.google.gson.annotations.SerializedName

/** The answer of [FeatureUsageApi.fetchUsage]: how much of each asked feature the account used. */
data class FeatureUsageInfo(
    @SerializedName("features")
    val features: List<Entry> = emptyList(),
) {
    data class Entry(
        /** The feature's [FeatureType.value]. */
        @SerializedName("name")
        val name: String,
        @SerializedName("usage")
        val usage: Int,
    )
}
