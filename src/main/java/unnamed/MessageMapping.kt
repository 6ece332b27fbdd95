/*
 * Converts between the flat MessageDetailsExtension and the pair of MessageThread and
 * MessageDetails. toMessageDetails and toCachedMessage split an extension into its message maps
 * and its thread summary. applyMessageDetails and withDetails join a thread and message maps back
 * into one extension. Some names change on the way: unreadPatches becomes unread and
 * deletedMessages becomes deleted.
 */
package unnamed

fun MessageDetailsExtension.toMessageDetails(): MessageDetails {
    return MessageDetails(
        messages = messages,
        unread = unreadPatches,
        deleted = deletedMessages
    )
}

fun MessageDetailsExtension.toCachedMessage(): MessageThread {
    // The first positional argument is always null. labelIds falls back to an empty list, so a
    // thread built here never carries null labels.
    return MessageThread(
        null,
        id = cid,
        unreadCount = unreadCount,
        starCount = starCount,
        uniqueMessageCount = uniqueMessageCount,
        attachmentCount = attachmentCount,
        draftCount = draftCount,
        subject = subject,
        snippet = snippet,
        folderIds = folderIds,
        lastMessageReceivedTimestamp = lastMessageReceivedTimestamp,
        lastMessageSentTimestamp = lastMessageSentTimestamp,
        lastMessageDraftTimestamp = lastMessageDraftTimestamp,
        firstScheduledTimestamp = firstScheduledTimestamp,
        v = version,
        state = state,
        threadParticipant = threadParticipant,
        transactionId = transactionId,
        labelIds = labelIds ?: emptyList()
    )
}

fun MessageThread.applyMessageDetails(messageDetails: MessageDetails): MessageDetailsExtension {
    // toMutableMap builds new maps, so later changes to the extension's maps do not reach
    // messageDetails.
    return withDetails(
        messageDetails.messagesOrEmpty.toMutableMap(), messageDetails.unreadOrEmpty.toMutableMap(), messageDetails.deletedOrEmpty.toMutableMap()
    )
}

/**
 * ma, mu and md become messages, unreadPatches and deletedMessages in that order; id and v
 * become cid and version.
 */
fun MessageThread.withDetails(
    ma: MutableMap<String, Message>,
    mu: MutableMap<String, MessagePatch>,
    md: MutableMap<String, MessagePatch>
): MessageDetailsExtension {
    // The three maps are stored as passed, without copying, so the caller and the result share
    // them; labelIds is passed through unchanged.
    return MessageDetailsExtension(
        cid = id,
        uniqueMessageCount = uniqueMessageCount,
        unreadCount = unreadCount,
        starCount = starCount,
        attachmentCount = attachmentCount,
        draftCount = draftCount,
        subject = subject,
        snippet = snippet,
        folderIds = folderIds,
        lastMessageReceivedTimestamp = lastMessageReceivedTimestamp,
        lastMessageSentTimestamp = lastMessageSentTimestamp,
        lastMessageDraftTimestamp = lastMessageDraftTimestamp,
        firstScheduledTimestamp = firstScheduledTimestamp,
        version = v,
        state = state,
        threadParticipant = threadParticipant,
        transactionId = transactionId,
        labelIds = labelIds,
        messages = ma,
        unreadPatches = mu,
        deletedMessages = md
    )
}
