package unnamed

/** Where a follow-up reminder stands, as analytics report it. */
enum class FollowupReminderStatus {
    SENT
}

/** A follow-up reminder in the form analytics events carry it (FollowupAnalytics). */
object FollowupReminderMapper {
    fun toAttributes(reminder: FollowupReminder, status: FollowupReminderStatus): Map<String, String> = mapOf(
        "followup_type" to reminder.type.name,
        "followup_at" to reminder.at.toString(),
        "followup_status" to status.name,
    )

    fun toEventData(reminder: FollowupReminder): Map<String, Any> = mapOf("type" to reminder.type.name, "at" to reminder.at)
}

/** A message was sent ([messageId], [messageHeaderId]), with or without a follow-up reminder. */
data class MessageSentEvent(
    val messageId: String,
    val messageHeaderId: String,
    val hasFollowup: Boolean,
    val followup: Map<String, Any>?,
    val attributes: Map<String, String>,
)
