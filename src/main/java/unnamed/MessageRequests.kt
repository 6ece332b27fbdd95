/*
 * Converts a Draft into the request objects for saving a draft, scheduling a send and delayed
 * sending. It also builds the params map that the two send variants attach. Ids are normalised on
 * the way: draft and header ids containing '-' become null, and so do negative thread ids. When
 * the draft has no flowId, autoSummaryTaskId is a freshly built request id whose TaskType matches
 * the request.
 */
package unnamed

import java.util.Date

/**
 * Starts from the "os" entry and merges each optional section in turn. A later putAll replaces an
 * earlier key of the same name, so this order decides precedence.
 */
fun buildRequestParams(draft: Draft, selectedOption: ScheduleOption? = null): MutableMap<String, Any> {
    val params = mutableMapOf<String, Any>(
        "os" to "Android"
    )

    DraftExtensions.followupReminder(draft)?.let {
        params.putAll(it.toMap(ReminderSource.COMPOSER))
    }

    // Only toScheduledMessage passes an option; the delayed-send path leaves this key out.
    if (selectedOption != null) {
        params["schedule_time_chosen"] = selectedOption.value
    }

    DraftExtensions.draftVersion(draft)?.let {
        params.putAll(it.toMap())
    }

    DraftExtensions.recipientGroups(draft)?.let {
        params.putAll(it.toAnalyticsMap())
    }

    DraftExtensions.phishingInfo(draft)?.let {
        params.putAll(it.toMap())
    }

    DraftExtensions.signature(draft)?.let {
        params += it.toSignatureTemplatePair()
    }

    DraftExtensions.contextInfo(draft)?.let {
        params.putAll(it.toMap())
    }

    // Adds test_email_flow only for that exact sourceHook string.
    if (draft.sourceHook == "onboarding_test_email") {
        params += Pair("test_email_flow", true)
    }

    return params
}

/**
 * Null and negative values become null. For example, -1 gives null, while 0 and 42 pass through.
 */
fun Long?.ifNegativeThenNull(): Long? {
    return if (this == null || this < 0) null else this
}

/**
 * Any string containing a dash becomes null. For example, "abc-1" gives null and "12345" stays.
 */
fun String?.ifDashItsNull(): String? {
    return if (this == null || this.contains('-')) null else this
}

/**
 * crid becomes taskId and ctid becomes mid. from keeps only the first sender, or null if there is
 * none.
 */
fun Draft.toDraftMessage(crid: String, ctid: Long): UpsertDraftRequest {
    return UpsertDraftRequest(
        taskId = crid,
        replyMessageHeaderId = this.replyMessageHeaderId,
        parentMessageId = this.parentMessageId,
        messageHeaderId = this.messageHeaderId.ifDashItsNull(),
        draftId = this.id.ifDashItsNull(),
        threadId = this.threadId.ifNegativeThenNull(),
        referenceIds = this.referenceIds,
        subject = this.subject,
        to = this.to,
        cc = this.cc,
        bcc = this.bcc,
        content = this.body,
        files = this.files,
        isTracked = this.isTracked,
        mid = ctid,
        autoSummaryTaskId = this.flowId ?: RequestIdGenerator.buildRequestId(TaskType.UPSERT_DRAFT),
        from = this.from.firstOrNull(),
        labels = labelIds
    )
}

/**
 * The schedule time comes from timeInMillis formatted by DateFormatter, together with the zone id,
 * and delayInSeconds is null. The follow-up reminder goes both into followUpParam and, through
 * buildRequestParams, into params.
 */
fun Draft.toScheduledMessage(
    crid: String,
    ctid: Long,
    scheduleMessageData: ScheduleMessageData
): ScheduledMessage {
    return ScheduledMessage(
        taskId = crid,
        replyMessageHeaderId = this.replyMessageHeaderId,
        parentMessageId = this.parentMessageId,
        draftId = this.id.ifDashItsNull(),
        threadId = this.threadId.ifNegativeThenNull(),
        referenceIds = this.referenceIds,
        subject = this.subject,
        to = this.to,
        cc = this.cc,
        bcc = this.bcc,
        content = this.body,
        files = this.files,
        isTracked = this.isTracked,
        sourceHook = this.sourceHook,
        mid = ctid,
        autoSummaryTaskId = this.flowId ?: RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_SEND),
        scheduleTime = ScheduleTime(
            scheduledAt = DateFormatter.formatDate(Date(scheduleMessageData.timeInMillis)),
            timeZone = scheduleMessageData.timeZoneId,
        ),
        isCancelOnReply = scheduleMessageData.isCancelOnReply,
        followUpParam = DraftExtensions.followupReminder(this)?.toValue(),
        params = buildRequestParams(this, scheduleMessageData.selectedOption),
        from = this.from.firstOrNull(),
        delayInSeconds = null,
        labels = labelIds
    )
}

/**
 * The opposite of the scheduled form: scheduleTime and isCancelOnReply are null, delayInSeconds is
 * set, and params carries no schedule_time_chosen.
 */
fun Draft.toDelayedSendMessage(crid: String, ctid: Long, delayInSeconds: Long): ScheduledMessage {
    return ScheduledMessage(
        taskId = crid,
        replyMessageHeaderId = this.replyMessageHeaderId,
        parentMessageId = this.parentMessageId,
        draftId = this.id.ifDashItsNull(),
        threadId = this.threadId.ifNegativeThenNull(),
        referenceIds = this.referenceIds,
        subject = this.subject,
        to = this.to,
        cc = this.cc,
        bcc = this.bcc,
        content = this.body,
        files = this.files,
        isTracked = this.isTracked,
        sourceHook = this.sourceHook,
        mid = ctid,
        autoSummaryTaskId = this.flowId ?: RequestIdGenerator.buildRequestId(TaskType.SEND),
        scheduleTime = null,
        isCancelOnReply = null,
        followUpParam = DraftExtensions.followupReminder(this)?.toValue(),
        params = buildRequestParams(this),
        from = this.from.firstOrNull(),
        delayInSeconds = delayInSeconds,
        labels = labelIds
    )
}

/**
 * Matches toDraftMessage but passes no labels, so the constructor's own labels default applies.
 */
fun Draft.toDraftMessageDefaults(crid: String, ctid: Long): UpsertDraftRequest {
    return UpsertDraftRequest(
        taskId = crid,
        replyMessageHeaderId = this.replyMessageHeaderId,
        parentMessageId = this.parentMessageId,
        messageHeaderId = this.messageHeaderId.ifDashItsNull(),
        draftId = this.id.ifDashItsNull(),
        threadId = this.threadId.ifNegativeThenNull(),
        referenceIds = this.referenceIds,
        subject = this.subject,
        to = this.to,
        cc = this.cc,
        bcc = this.bcc,
        content = this.body,
        files = this.files,
        isTracked = this.isTracked,
        mid = ctid,
        autoSummaryTaskId = this.flowId ?: RequestIdGenerator.buildRequestId(TaskType.UPSERT_DRAFT),
        from = this.from.firstOrNull()
    )
}
