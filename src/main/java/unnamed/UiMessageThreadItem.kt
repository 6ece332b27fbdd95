/*
 * Adapts a UiMessage into display values for a thread row; Factory takes only the UiMessage, so
 * its implementation supplies the Context.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import java.util.Date

class UiMessageThreadItem(
    val uiMessage: UiMessage,
    private val context: Context
) {
    val message = uiMessage.message
    /**
     * These are read once at construction, while subtitle and iconRes below recheck
     * isScheduleCancelled on every access.
     */
    val isUnread = message.isUnread
    val isFlagged = MessageStateUtils.isFlagged(message)
    val isScheduled = message.isScheduleCancellable()
    val subtitle: String?
        get() {
            if (message.isScheduleCancelled()) {
                return context.getString(R.string.schedule_message_cancelled_text)
            }
            // Without a scheduled time dateText is null, so a non-cancelled message then has no
            // subtitle.
            return dateText
        }

    val iconRes: Int
        get() {
            return if (message.isScheduleCancelled()) {
                R.drawable.ic_scheduled_cancelled_thread
            } else {
                R.drawable.ic_scheduled_thread
            }
        }

    private val dateText: String? = message.headers.scheduledTime?.let {
        DateFormatter
            .format(
                context,
                R.string.schedule_message_date_placeholder, Date(it)
            )
    }

    public fun interface Factory {
        public fun create(uiMessage: UiMessage): UiMessageThreadItem
    }
}
