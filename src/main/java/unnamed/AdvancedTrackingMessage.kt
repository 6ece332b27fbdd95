package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The payload of a LINK_TRACKING or FILE_TRACKING push: a recipient ([contactEmail]) opened a
 * tracked link or file ([trackedItem]) of a sent message. Its hash is the notification id
 * (AdvancedTrackingNotifier), so it is a data class.
 */
data class AdvancedTrackingMessage(
    @SerializedName("mid") val messageId: String,
    @SerializedName("subject") var subject: String,
    @SerializedName("originalSubject") val originalSubject: String,
    @SerializedName("body") val body: String,
    @SerializedName("from") val fromAddress: String,
    @SerializedName("contactEmail") val contactEmail: String,
    @SerializedName("trackedItem") val trackedItem: String,
)
