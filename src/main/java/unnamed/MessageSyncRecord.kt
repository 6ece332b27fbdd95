package unnamed

/**
 * The message as the one-message thread row a list shows for it when conversation view is off,
 * recorded under [transactionId] (the change that made it, e.g. a send).
 */
fun Message.toSyncRecord(transactionId: Long) = MessageThread(
    cid = cid,
    id = threadId,
    unreadCount = if (isUnread) 1 else 0,
    starCount = if (isStarred) 1 else 0,
    uniqueMessageCount = 1,
    attachmentCount = files.size,
    draftCount = if (isDraft) 1 else 0,
    subject = subject,
    snippet = snippet,
    folderIds = mutableListOf(folderId),
    lastMessageReceivedTimestamp = headers.date.takeUnless { isDraft },
    lastMessageDraftTimestamp = headers.date.takeIf { isDraft },
    state = state,
    threadParticipant = recipientsBundle,
    transactionId = transactionId,
    labelIds = labelIds,
    messageId = messageId,
)
