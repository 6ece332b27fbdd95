package unnamed

import javax.inject.Inject

/** The read-receipt mark of a sent message: shown for a tracked message, tapped to see who read it. */
class ReadReceiptViewModel(
    private val uiMessage: UiMessage,
    private val readRecipientsClickListener: (String, String, Long, String, Boolean) -> Unit,
) {
    private val message = uiMessage.message

    val isVisible: Boolean = message.isTracked
    val isRead: Boolean = message.isReadByAnyRecipient()

    fun onClick() {
        readRecipientsClickListener(
            message.messageId,
            message.subject,
            message.headers.date ?: 0L,
            message.headers.messageHeaderId,
            message.isAdvancedTracking(),
        )
    }

    class Factory @Inject constructor() {
        fun create(uiMessage: UiMessage, readRecipientsClickListener: (String, String, Long, String, Boolean) -> Unit) =
            ReadReceiptViewModel(uiMessage, readRecipientsClickListener)
    }
}
