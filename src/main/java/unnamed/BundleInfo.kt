package unnamed

import com.google.gson.annotations.SerializedName

/** The mailbox's bundle as the bundle-info endpoint answers: which of its apps are on. */
data class BundleInfo(
    @SerializedName("apps") val apps: Map<AppType, BundleApp>,
)

/** One app of a bundle. */
data class BundleApp(
    @SerializedName("enabled") val enabled: Boolean,
)
