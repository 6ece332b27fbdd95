package unnamed

/**
 * A message's stored fields as one flat record (Message.toMessageRecord): ids and place, texts,
 * addresses, files, flags, MIME parts, headers, state bits and labels.
 */
data class MessageRecord(
    val cid: Long?,
    val umid: Long?,
    val folderId: Int,
    val messageId: String,
    val threadId: Long,
    val subject: String,
    val snippet: String,
    val from: List<EmailAddress>,
    val to: List<EmailAddress>,
    val cc: List<EmailAddress>,
    val bcc: List<EmailAddress>,
    val files: List<MessageFile>,
    val isUnread: Boolean,
    val isStarred: Boolean,
    val isDraft: Boolean,
    val isTracked: Boolean,
    val mimePartInfos: Map<MimePartId, List<MimePartInfo>>?,
    val headers: MessageHeaders,
    val state: Int,
    val labelIds: List<Int>,
)
