package unnamed

import java.util.Date
import javax.inject.Inject

/** The bar of a message waiting to be sent (layout_mail_scheduled): when it goes, and its cancel and delete in progress. */
class ScheduledMessageViewModel(private val uiMessage: UiMessage) {
    val scheduledAt: String = uiMessage.message.headers.date?.let { DateFormatter.format(Date(it), "MMM d, yyyy h:mm a") }.orEmpty()
    val isCancelled: Boolean = uiMessage.message.isScheduleCancelled()
    val isEditInProgress: Boolean get() = uiMessage.shouldShowEditOptionProgressBar
    val isDeleteInProgress: Boolean get() = uiMessage.shouldShowDeleteOptionProgressBar

    class Factory @Inject constructor() {
        fun create(uiMessage: UiMessage) = ScheduledMessageViewModel(uiMessage)
    }
}
