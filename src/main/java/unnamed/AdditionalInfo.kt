package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Extra data a message carries beside its headers (Message.additionalInfo, the Message table's
 * additionalInfo column, kept as JSON): the composer's follow-up reminder, applied template
 * version, tracking, recipient groups, signature and extra info. Draft reads and writes each
 * through MessageAdditionalPropertyDelegate.
 */
data class AdditionalInfo(
    @SerializedName("followupReminder") val followupReminder: FollowupReminder? = null,
    @SerializedName("draftVersion") val draftVersion: DraftVersion? = null,
    @SerializedName("trackingInfo") val trackingInfo: TrackingInfo? = null,
    @SerializedName("recipientGroups") val recipientGroups: RecipientGroups? = null,
    @SerializedName("signature") val signature: Signature? = null,
    @SerializedName("extraInfo") val extraInfo: ExtraInfo? = null,
)
