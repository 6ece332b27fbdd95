/*
 * Applies partial updates to messages and merges pending updates into one. In every patch, null
 * means "keep the current value", so a patch can never set a field to null. mergePatches lets the
 * argument's values override the receiver's, and applyPatch then turns the merged patch into a new
 * Message.
 */
package unnamed

/**
 * Returns a copy and leaves the receiver unchanged. For example, a patch that sets only
 * unread=false yields the same message marked as read.
 */
fun Message.applyPatch(messagePatch: MessagePatch): Message {

    // Headers are combined rather than replaced: the patch's headers go on the right of +. The
    // patch flags unread, starred, draft, tracked and queued fill the is-prefixed Message fields.
    return copy(
        cid = messagePatch.cid ?: this.cid,
        messageId = messagePatch.messageId ?: this.messageId,
        umid = messagePatch.umid ?: this.umid,
        folderId = messagePatch.folderId ?: this.folderId,
        threadId = messagePatch.threadId ?: this.threadId,
        subject = messagePatch.subject ?: this.subject,
        snippet = messagePatch.snippet ?: this.snippet,
        to = messagePatch.to ?: this.to,
        from = messagePatch.from ?: this.from,
        bcc = messagePatch.bcc ?: this.bcc,
        cc = messagePatch.cc ?: this.cc,
        body = messagePatch.body ?: this.body,
        replyTo = messagePatch.replyTo ?: this.replyTo,
        files = messagePatch.files ?: this.files,
        mimePartInfos = messagePatch.mimePartInfos ?: this.mimePartInfos,
        isUnread = messagePatch.unread ?: this.isUnread,
        isStarred = messagePatch.starred ?: this.isStarred,
        isDraft = messagePatch.draft ?: this.isDraft,
        isTracked = messagePatch.tracked ?: this.isTracked,
        headers = messagePatch.headers?.let { this.headers + it } ?: this.headers,
        state = messagePatch.state ?: this.state,
        bodyLength = messagePatch.bodyLength ?: this.bodyLength,
        labelIds = messagePatch.labelIds ?: this.labelIds,
        additionalInfo = messagePatch.additionalInfo ?: this.additionalInfo,
        flowId = messagePatch.flowId ?: this.flowId,
        isQueued = messagePatch.queued ?: this.isQueued,
    )
}

/**
 * For each field, the argument's non-null value wins; otherwise the receiver's value stays, so a
 * field that is null in both stays null.
 */
fun MessagePatch.mergePatches(messagePatch: MessagePatch): MessagePatch {

    return copy(
        cid = messagePatch.cid ?: this.cid,
        messageId = messagePatch.messageId ?: this.messageId,
        umid = messagePatch.umid ?: this.umid,
        folderId = messagePatch.folderId ?: this.folderId,
        threadId = messagePatch.threadId ?: this.threadId,
        subject = messagePatch.subject ?: this.subject,
        snippet = messagePatch.snippet ?: this.snippet,
        to = messagePatch.to ?: this.to,
        from = messagePatch.from ?: this.from,
        bcc = messagePatch.bcc ?: this.bcc,
        cc = messagePatch.cc ?: this.cc,
        body = messagePatch.body ?: this.body,
        replyTo = messagePatch.replyTo ?: this.replyTo,
        files = messagePatch.files ?: this.files,
        mimePartInfos = messagePatch.mimePartInfos ?: this.mimePartInfos,
        unread = messagePatch.unread ?: this.unread,
        starred = messagePatch.starred ?: this.starred,
        draft = messagePatch.draft ?: this.draft,
        tracked = messagePatch.tracked ?: this.tracked,
        headers = if (this.headers != null && messagePatch.headers != null) {
            // Both patches carry headers, so they are combined with +, receiver first.
            this.headers + messagePatch.headers
        } else {
            // At most one patch has headers, so the non-null one is taken, or null if neither has
            // any.
            messagePatch.headers ?: this.headers
        },
        state = messagePatch.state ?: this.state,
        bodyLength = messagePatch.bodyLength ?: this.bodyLength,
        labelIds = messagePatch.labelIds ?: this.labelIds,
        additionalInfo = messagePatch.additionalInfo ?: this.additionalInfo,
        flowId = messagePatch.flowId ?: this.flowId,
        queued = messagePatch.queued ?: this.queued,
    )
}
