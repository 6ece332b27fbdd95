package unnamed

/**
 * Only the three message maps are carried over; the thread-level fields are dropped.
 */
fun MessageDetailsExtension.toMessageDetails(): MessageDetails {
    return MessageDetails(
        messages = messages,
        unread = unread,
        deleted = deleted
    )
}

/**
 * The message maps are not carried over. A null labelIds becomes an empty list, so a round trip
 * through withDetails gives an empty list, not null.
 */
fun MessageDetailsExtension.toCachedMessage(): MessageThread {
    return MessageThread(
        null,
        id = cid,
        unreadMessageCount = unreadCount,
        starredMessageCount = starCount,
        messageCount = uniqueMessageCount,
        attachmentCount = attachmentCount,
        draftMessageCount = draftCount,
        subject = subject,
        snippet = snippet,
        folderIds = folderIds,
        lastMessageReceivedTimestamp = lastMessageReceivedTimestamp,
        lastMessageSentTimestamp = lastMessageSentTimestamp,
        lastMessageDraftTimestamp = lastMessageDraftTimestamp,
        firstScheduledTimestamp = firstScheduledTimestamp,
        threadVersion = version,
        state = state,
        threadParticipant = threadParticipant,
        transactionId = transactionId,
        labelIds = labelIds ?: emptyList()
    )
}

fun MessageThread.applyMessageDetails(messageDetails: MessageDetails): MessageDetailsExtension {
    return withDetails(
        messageDetails.messages, messageDetails.unread, messageDetails.deleted
    )
}

/**
 * ma, mu and md become messages, unread and deleted in that order; id, messageCount and
 * threadVersion become cid, uniqueMessageCount and version.
 */
fun MessageThread.withDetails(
    ma: Map<String, Message?>,
    mu: Map<String, MessagePatch?>,
    md: Map<String, MessagePatch?>
): MessageDetailsExtension {
    return MessageDetailsExtension(
        cid = id,
        uniqueMessageCount = messageCount,
        unreadCount = unreadMessageCount,
        starCount = starredMessageCount,
        attachmentCount = attachmentCount,
        draftCount = draftMessageCount,
        subject = subject,
        snippet = snippet,
        folderIds = folderIds,
        lastMessageReceivedTimestamp = lastMessageReceivedTimestamp,
        lastMessageSentTimestamp = lastMessageSentTimestamp,
        lastMessageDraftTimestamp = lastMessageDraftTimestamp,
        firstScheduledTimestamp = firstScheduledTimestamp,
        version = threadVersion,
        state = state,
        threadParticipant = threadParticipant,
        transactionId = transactionId,
        labelIds = labelIds,
        messages = ma,
        unread = mu,
        deleted = md
    )
}
