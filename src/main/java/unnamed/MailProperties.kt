package unnamed

import com.google.gson.annotations.SerializedName

/** Size limits of a mailbox's mail; a missing limit falls back to Remote Config (PartnerInfoManager). */
data class MailProperties(
    @SerializedName("maxMailSize") val maxMailSize: Long?,
    @SerializedName("maxMailMimeParts") val maxMailMimeParts: Long?,
    @SerializedName("maxMailFileSize") val maxMailFileSize: Long?,
)
