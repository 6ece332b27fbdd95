package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to saving, sending or scheduling a draft: the ids the message has on the
 * server, which the local draft and message take over (updateDraftFromResponse).
 */
data class DraftResponse(
    @SerializedName("mid") val messageId: String?,
    @SerializedName("thread_id") val threadId: Long?,
    @SerializedName("folder_id") val folderId: Long?,
    @SerializedName("mhid") val messageHeaderId: String?,
    @SerializedName("midh") val messageHeaderIdHash: String?,
    @SerializedName("umid") val umid: Long?,
    @SerializedName("mpi") val mimePartInfos: Map<MimePartId, List<MimePartInfo>>?,
)
