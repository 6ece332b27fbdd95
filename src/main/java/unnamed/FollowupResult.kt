package unnamed

/** The outcome of setting or removing a message's follow-up reminder (MessageActivityViewModel.updateFollowup). */
sealed class FollowupResult {
    data class Updated(val messageId: String, val followup: FollowupReminder) : FollowupResult()
    data class Removed(val messageId: String) : FollowupResult()
    object Failed : FollowupResult()
}
