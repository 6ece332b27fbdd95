/*
 * Merges a partial update into a MessageThread. It copies the thread and takes each patch field
 * that is non-null, keeping the current value otherwise. A new thread is returned, and the
 * receiver is left unchanged.
 */
package unnamed

/**
 * A null patch field means unchanged, so a patch cannot clear a field. For example, a patch with a
 * null unreadCount and a starCount of 3 keeps the old unread count and sets the star count to 3.
 * folderIds is copied into a new mutable list, so later edits to the thread's list do not reach
 * the patch's list.
 */
fun MessageThread.applyPatch(threadPatch: ThreadPatch): MessageThread =
    copy(
        cid = threadPatch.cid ?: cid,
        id = threadPatch.id ?: id,
        unreadCount = threadPatch.unreadCount ?: unreadCount,
        starCount = threadPatch.starCount ?: starCount,
        uniqueMessageCount = threadPatch.uniqueMessageCount ?: uniqueMessageCount,
        attachmentCount = threadPatch.attachmentCount ?: attachmentCount,
        draftCount = threadPatch.draftCount ?: draftCount,
        subject = threadPatch.subject ?: subject,
        snippet = threadPatch.snippet ?: snippet,
        folderIds = threadPatch.folderIds?.toMutableList() ?: folderIds,
        lastMessageReceivedTimestamp = threadPatch.lastMessageReceivedTimestamp ?: lastMessageReceivedTimestamp,
        lastMessageSentTimestamp = threadPatch.lastMessageSentTimestamp ?: lastMessageSentTimestamp,
        lastMessageDraftTimestamp = threadPatch.lastMessageDraftTimestamp ?: lastMessageDraftTimestamp,
        firstScheduledTimestamp = threadPatch.firstScheduledTimestamp ?: firstScheduledTimestamp,
        v = threadPatch.v ?: v,
        state = threadPatch.state ?: state,
        threadParticipant = threadPatch.threadParticipant ?: threadParticipant,
        transactionId = threadPatch.transactionId ?: transactionId,
        labelIds = threadPatch.labelIds ?: labelIds,
        messageId = threadPatch.messageId ?: messageId
    )
