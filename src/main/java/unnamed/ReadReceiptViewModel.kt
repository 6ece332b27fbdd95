package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import email.titan.app.R
import javax.inject.Inject

/** The read-receipt mark of a sent message: shown for a tracked message, tapped to see who read it. */
class ReadReceiptViewModel(
    private val uiMessage: UiMessage,
    private val readRecipientsClickListener: (String, String, Long, String, Boolean) -> Unit,
) {
    private val message = uiMessage.message

    val isVisible: Boolean = message.isTracked
    val isRead: Boolean = message.isReadByAnyRecipient()

    /** The mark as the message row draws it: gone for an untracked message, its icon read or not yet. */
    val chevronHidden = ObservableBoolean(!isVisible)
    val chevronIcon = ObservableInt(if (isRead) R.drawable.read_receipts_tracking else R.drawable.tracking_enabled)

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
