package unnamed

import com.google.gson.annotations.SerializedName

/** The contact groups a draft's recipients came from, per address field (AdditionalInfo). */
data class RecipientGroups(
    @SerializedName("to") val to: List<RecipientEntry>,
    @SerializedName("cc") val cc: List<RecipientEntry>,
    @SerializedName("bcc") val bcc: List<RecipientEntry>,
) {
    /** The send request's analytics parameters: how many groups each field holds. */
    fun toAnalyticsMap(): Map<String, Any> = mapOf(
        "to_groups" to to.size,
        "cc_groups" to cc.size,
        "bcc_groups" to bcc.size,
    )
}
