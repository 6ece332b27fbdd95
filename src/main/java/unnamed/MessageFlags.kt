/*
 * Extension functions read and change a message's state bitmask, map messages and tracking data
 * into record, thread and receipt objects, and build analytics counts from recipient groups. Every
 * set or clear helper goes through addFlags or removeFlags. Every is check goes through hasFlag,
 * which needs all bits of its argument set. Setters never clear other bits, so setting one warning
 * leaves any other warning bit in place unless clearWarnings runs first.
 */
package unnamed

/**
 * Clears the three warning bits that setPhishing, setSuspicious and setSpamWarning set.
 */
fun Message.clearWarnings() {
    removeFlags(1048576)
    removeFlags(131072)
    removeFlags(4194304)
}

fun Message.setPhishing() {
    addFlags(1048576)
}

fun Message.isPhishing() = hasFlag(1048576)

fun Message.setSuspicious() {
    addFlags(131072)
}

fun Message.isSuspicious() = hasFlag(131072)

fun Message.setSpamWarning() {
    addFlags(4194304)
}

fun Message.isSpamWarning() = hasFlag(4194304)

/**
 * True only when every bit of flag is set. With state 96, hasFlag(32) is true, while hasFlag(160)
 * is false because 96 and 160 gives 32.
 */
fun Message.hasFlag(flag: Int) = (state and flag) == flag

fun Message.clearScheduled() {
    removeFlags(32)
}

fun Message.clearScheduleCancelled() {
    removeFlags(2048)
}

fun Message.clearScheduleCancellable() {
    removeFlags(1024)
}

fun Message.clearFollowupReminderSet() {
    removeFlags(64)
}

fun Message.setScheduled() {
    addFlags(32)
}

fun Message.isScheduled() = hasFlag(32)

fun Message.setScheduleCancelled() {
    addFlags(2048)
}

fun Message.isScheduleCancelled() = hasFlag(2048)

fun Message.setScheduleCancellable() {
    addFlags(1024)
}

fun Message.isScheduleCancellable() = hasFlag(1024)

fun Message.setFollowupReminderSet() {
    addFlags(64)
}

fun Message.isFollowupReminderSet() = hasFlag(64)

fun Message.isFollowupMessage() = hasFlag(256)

/**
 * Infix and binds tighter than ==, so this reads as (state and 256) == 256, the same test as
 * isFollowupMessage but on a raw state value.
 */
fun isFollowupState(state: Int): Boolean = state and 256 == 256

fun Message.isCampaignDraftMsg() = hasFlag(8192)

fun Message.isTemplateDraft() = hasFlag(2097152)

fun Message.isReadByAnyRecipient() = hasFlag(262144)

/**
 * True only when umid is non-null and non-zero and mimePartInfos is non-null; a umid of 0 counts
 * the same as null.
 */
fun Message.isHive() = umid?.takeIf { it != 0L } != null && mimePartInfos != null

fun Message.getRecipientsOfType(type: MimePartId): List<MimePartInfo>? = mimePartInfos?.get(type)

/**
 * Null when mimePartInfos is null; otherwise keeps entries whose key is among types and whose list
 * is non-empty, so the map may be empty.
 */
fun Message.filterRecipientsByType(vararg types: MimePartId) = mimePartInfos?.filterKeys { type -> type in types }?.filterValues { it.isNotEmpty() }

fun Message.isPriority() = hasFlag(4096)

fun Message.isAdvancedTracking() = hasFlag(524288)

fun Message.addFlags(flag: Int) {
    // Or sets the given bits and leaves the others; adding a flag that is already set leaves state
    // unchanged.
    state = (state or flag)
}

fun Message.removeFlags(flags: Int) {
    // inv() flips every bit of flags, so the and clears exactly those bits; clearing an unset bit
    // changes nothing.
    state = (state and flags.inv())
}

fun Message.isInSentFolder(sentFolderId: Int?): Boolean {
    val messageFolderId = folderId
    // A null sentFolderId always gives false, even when folderId is null too.
    return sentFolderId != null && messageFolderId == sentFolderId
}

// Throws NoSuchElementException when trackInfoList is empty.
fun ActivityTrackingInfoData.toTrackingDetails(trackInfoList: List<TrackInfo>): ActivityReceipt =
    ActivityReceipt(
        trackId,
        trackType.value,
        messageHeaderIdPrefix,
        messageId,
        threadId,
        subject,
        snippet,
        trackInfoList,
        trackedFileName,
        trackInfoList.maxOf { it.timestamp },
        trackingInfoSynced ?: false
    )

/**
 * The message ids, thread id and sync flag come from the arguments; the other fields are copied
 * from the tracking data.
 */
fun MessageTrackingInfoData.toTrackingEntity(
    messageId: String,
    messageHeaderIdPrefix: String,
    threadId: Long,
    trackingInfoSynced: Boolean
): ActivityTrackingInfoData =
    ActivityTrackingInfoData(
        trackId,
        trackType,
        messageHeaderIdPrefix,
        messageId,
        threadId,
        subject,
        snippet,
        trackedFileName,
        trackInfoList,
        trackingInfoSynced
    )

fun Message.toMessageRecord(): MessageRecord =
    MessageRecord(
        cid,
        umid,
        folderId,
        messageId,
        threadId,
        subject,
        snippet,
        from,
        to,
        cc,
        bcc,
        files,
        isUnread,
        isStarred,
        isDraft,
        isTracked,
        mimePartInfos,
        headers,
        state,
        labelIds
    )

/**
 * Stores the constant's name, which fromValue maps back.
 */
fun Disposition.Companion.toValue(disposition: Disposition): String = disposition.name

/**
 * Builds a one-message thread: the unread, starred and draft counters are 1 or 0, the message
 * count is 1 and the folder list holds only this message's folder.
 */
fun Message.toThreadEntity(transactionId: Long): MessageThread {
    val threadEntity = MessageThread(
        cid,
        threadId,
        if (isUnread) 1 else 0,
        if (isStarred) 1 else 0,
        1,
        files.size,
        if (isDraft) 1 else 0,
        subject,
        snippet,
        mutableListOf(folderId),
        state = state,
        threadParticipant = recipientsBundle,
        transactionId = transactionId,
        labelIds = labelIds
    )
    // A null date throws NullPointerException here.
    val time = headers.date!!
    // The message time goes to the scheduled, draft or received slot depending on the thread's kind.
    if (isScheduled()) {
        threadEntity.firstScheduledTimestamp = time
    } else if (isDraft) {
        threadEntity.lastMessageDraftTimestamp = time
    } else {
        threadEntity.lastMessageReceivedTimestamp = time
    }
    threadEntity.messageId = messageId
    return threadEntity
}

/**
 * Matching is case-sensitive, so "attachment" or any other string becomes UNKNOWN.
 */
fun Disposition.Companion.fromValue(value: String): Disposition =
    when (value) {
        "ATTACHMENT" -> Disposition.ATTACHMENT
        "INLINE" -> Disposition.INLINE
        else -> Disposition.UNKNOWN
    }

/**
 * Counts recipient groups, not email addresses.
 */
private fun RecipientGroups.contactListCount(): Int =
    to.size + cc.size + bcc.size

// Keeps only the attachments whose content id is referenced as "cid:" in the body.
fun List<AttachmentInfo>.filterReferencedInBody(body: String?): List<AttachmentInfo> =
    filter { body != null && body.contains("cid:" + it.contentId) }

/**
 * Two to groups with 3 and 2 emails plus one cc group with 1 email give contact_list_count 3,
 * contact_list_recipients 6, to 5, cc 1 and bcc 0.
 */
fun RecipientGroups.toAnalyticsProperties(): Map<String, Any> {
    val toRecipientCount = to.map { it.emails.size }.sum()
    val ccRecipientCount = cc.map { it.emails.size }.sum()
    val bccRecipientCount = bcc.map { it.emails.size }.sum()
    return mapOf(
        "sources" to listOf("recipient_field"),
        "contact_list_count" to contactListCount(),
        "contact_list_recipients" to toRecipientCount + ccRecipientCount + bccRecipientCount,
        "contact_list_recipients_to" to toRecipientCount,
        "contact_list_recipients_cc" to ccRecipientCount,
        "contact_list_recipients_bcc" to bccRecipientCount
    )
}
