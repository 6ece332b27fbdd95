package unnamed

import io.reactivex.Completable

/** Sets or removes the follow-up reminder of a sent message on the server. */
class ReminderService(private val reminderApi: ReminderApi) {
    /** A null [followup] removes the message's reminder. */
    fun setFollowup(messageId: String, messageHeaderId: String, followup: FollowupReminder?): Completable {
        val request = FollowupUpdateRequest(messageId, messageHeaderId, followup)
        return if (followup != null) reminderApi.setFollowup(request) else reminderApi.removeFollowup(request)
    }
}
