package unnamed

import java.util.Calendar

/**
 * A draft (Draft, what the composer edits and the server is sent) and the message the device keeps
 * for it (Message, what the lists and the message screen show), each made from the other.
 */
object DraftMessageMapper {
    /** The draft a stored message is (an existing draft reopened, or a message edited as new). */
    fun toDraft(message: Message): Draft = Draft(
        internalId = message.cid ?: -Calendar.getInstance().timeInMillis,
        id = message.messageId.takeIf { message.isMessageIdValid },
        umid = message.umid,
        replyMessageHeaderId = message.headers.replyMessageHeaderId,
        messageHeaderId = message.headers.messageHeaderId,
        messageHeaderIdHash = message.headers.messageHeaderIdHash,
        threadId = message.threadId,
        to = message.to,
        cc = message.cc,
        bcc = message.bcc,
        mimePartInfos = message.mimePartInfos,
        isTracked = message.isTracked,
        additionalInfo = message.additionalInfo,
        labelIds = message.labelIds,
        folderId = message.folderId,
        date = message.headers.date ?: Calendar.getInstance().timeInMillis,
        from = message.from,
        internalMessageFiles = message.files,
    ).apply {
        subject = message.subject
        body = message.body
        preview = message.snippet
        flowId = message.flowId
    }

    /** The message the device keeps for a draft: read, in the draft's folder and thread. */
    fun toMessage(draft: Draft): Message = Message(
        cid = draft.internalId,
        messageId = draft.idOrInternalId,
        umid = draft.umid,
        folderId = draft.folderId,
        threadId = draft.conversationId,
        subject = draft.subject,
        snippet = draft.preview ?: "",
        to = draft.to,
        from = draft.from,
        bcc = draft.bcc,
        cc = draft.cc,
        body = draft.body,
        replyTo = emptyList(),
        files = draft.internalMessageFiles,
        mimePartInfos = draft.mimePartInfos,
        isUnread = false,
        isStarred = false,
        isDraft = true,
        isTracked = draft.isTracked,
        headers = MessageHeaders(draft.messageHeaderIdOrInternalId, draft.replyMessageHeaderId, draft.messageHeaderIdHash, draft.date),
        labelIds = draft.labelIds,
        additionalInfo = draft.additionalInfo,
        flowId = draft.flowId,
    )
}
