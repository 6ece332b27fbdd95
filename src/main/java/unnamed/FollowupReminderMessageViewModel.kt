package unnamed

import javax.inject.Inject

/** The follow-up reminder mark of a sent message: whether one is set, tapped to set or change it. */
class FollowupReminderMessageViewModel(
    private val uiMessage: UiMessage,
    private val followupReminderClickListener: (String, String, Boolean, Boolean) -> Unit,
) {
    private val message = uiMessage.message

    val isFollowupSet: Boolean = message.isFollowupReminderSet()

    fun onClick() {
        followupReminderClickListener(message.messageId, message.headers.messageHeaderId, message.isDraft, isFollowupSet)
    }

    class Factory @Inject constructor() {
        fun create(uiMessage: UiMessage, followupReminderClickListener: (String, String, Boolean, Boolean) -> Unit) =
            FollowupReminderMessageViewModel(uiMessage, followupReminderClickListener)
    }
}
