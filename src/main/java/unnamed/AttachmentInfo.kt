package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One MIME part of a message as the server describes it for download (FileDownloader): its id,
 * where to fetch it, its name and type, and, for an inline image, the content id the body refers
 * to it by.
 */
data class AttachmentInfo(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String,
    @SerializedName("name") val fileName: String?,
    @SerializedName("contentType") val mimeType: String?,
    @SerializedName("contentId") val contentId: String? = null,
)
