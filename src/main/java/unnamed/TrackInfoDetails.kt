package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A read-receipt delta's data: the new activity on a tracked message, by message id, split into
 * opens of the message, clicks on its links and downloads of its files. A kind with no activity
 * is absent (null).
 */
data class TrackInfoDetails(
    @SerializedName("messages") val messages: Map<String, TrackedActivity>? = null,
    @SerializedName("links") val links: Map<String, TrackedActivity>? = null,
    @SerializedName("files") val files: Map<String, TrackedActivity>? = null,
)
