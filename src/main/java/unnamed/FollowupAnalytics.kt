/*
 * Builds a MessageSentEvent. Its attributes always contain os=Android, and when a reminder exists
 * they also hold its attributes at SENT status, plus a reminder flag and event data.
 */
package unnamed

private fun baseAttributes(followupReminder: FollowupReminder?): Map<String, String> {
    return mutableMapOf("os" to "Android").apply {
        followupReminder?.let {
            putAll(FollowupReminderMapper.toAttributes(followupReminder, FollowupReminderStatus.SENT))
        }
    }
}

fun eventFor(mid: String, mhid: String, followupReminder: FollowupReminder?) = MessageSentEvent(
    mid,
    mhid,
    followupReminder != null,
    followupReminder?.let { FollowupReminderMapper.toEventData(it) },
    baseAttributes(followupReminder)
)
