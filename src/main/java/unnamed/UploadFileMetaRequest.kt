package unnamed

import com.google.gson.annotations.SerializedName

/** What the server needs to take a draft's attachment: whose it is and the file's name and type (FileUploadApi). */
data class UploadFileMetaRequest(
    @SerializedName("mid") val messageId: String,
    @SerializedName("ctid") val counterId: Long,
    @SerializedName("disposition") val disposition: Disposition,
    @SerializedName("filename") val fileName: String,
    @SerializedName("content_type") val mimeType: String,
)
