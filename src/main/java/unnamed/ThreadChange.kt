/*
 * Closed set of thread changes: none, a removed message, or an updated followup reminder.
 */
package unnamed

sealed class ThreadChange {
    object Empty : ThreadChange()

    data class Removed(val messageId: String) : ThreadChange()

    data class Updated(
        val messageId: String,
        val followupReminder: FollowupReminder
    ) : ThreadChange()
}
