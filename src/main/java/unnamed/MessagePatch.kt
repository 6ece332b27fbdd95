package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A partial message from a thread delta (its `mu` and `md` maps): the same JSON keys as [Message],
 * every field optional; a null field leaves the message's value as it is (see applyPatch).
 * [sent] is set by the server once a draft has gone out.
 */
data class MessagePatch(
    @SerializedName("cid") val cid: Long? = null,
    @SerializedName("mid") val messageId: String? = null,
    @SerializedName("umid") val umid: Long? = null,
    @SerializedName("folder_id") val folderId: Int? = null,
    @SerializedName("thread_id") val threadId: Long? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("snippet") val snippet: String? = null,
    @SerializedName("to") val to: List<EmailAddress>? = null,
    @SerializedName("from") val from: List<EmailAddress>? = null,
    @SerializedName("bcc") val bcc: List<EmailAddress>? = null,
    @SerializedName("cc") val cc: List<EmailAddress>? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("reply_to") val replyTo: List<EmailAddress>? = null,
    @SerializedName("files") val files: List<MessageFile>? = null,
    @SerializedName("mpi") val mimePartInfos: Map<MimePartId, List<MimePartInfo>>? = null,
    @SerializedName("u") val unread: Boolean? = null,
    @SerializedName("s") val starred: Boolean? = null,
    @SerializedName("d") val draft: Boolean? = null,
    @SerializedName("t") val tracked: Boolean? = null,
    @SerializedName("headers") val headers: MessageHeaders? = null,
    @SerializedName("state") val state: Int? = null,
    @SerializedName("mbl") val bodyLength: Int? = null,
    @SerializedName("lids") val labelIds: List<Int>? = null,
    @SerializedName("additionalInfo") val additionalInfo: AdditionalInfo? = null,
    @SerializedName("flowId") val flowId: String? = null,
    @SerializedName("queued") val queued: Boolean? = null,
    @SerializedName("sent") val sent: Boolean? = null,
)
