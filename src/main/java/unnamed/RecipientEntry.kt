package unnamed

import com.google.gson.annotations.SerializedName

/** A contact group added as recipients: the group's id and the addresses it expanded to. */
data class RecipientEntry(
    @SerializedName("id") val id: Long,
    @SerializedName("emails") val emails: List<String>,
)
