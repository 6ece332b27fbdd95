package unnamed

import android.content.Context
import androidx.databinding.ObservableBoolean
import email.titan.app.R

/**
 * The header row of an open thread (message_header_item_view): its subject, whether it is in the
 * priority inbox (the icon, which moves it in or out), and whether the row is selected.
 */
class MessageHeaderItemViewModel(
    uiMessage: UiMessage,
    val shouldExpand: Boolean,
    private val actionsHandler: ThreadActionsRouter,
    private val medusaEventManager: MailEventReporter,
    context: Context,
) {
    private val message = uiMessage.message

    val subject: String = message.subject.ifEmpty { context.getString(R.string.no_subject) }

    val isPriority = ObservableBoolean(message.isPriority())

    val isSelected = ObservableBoolean(false)

    fun onSelected(selected: Boolean) = isSelected.set(selected)

    /** The icon was tapped: the thread moves to the priority inbox, or out of it. */
    fun onPriorityClick() {
        val toPriority = !isPriority.get()
        isPriority.set(toPriority)
        val thread = ThreadInfo(message.threadId, message.cid ?: 0L, listOf(message.messageId))
        actionsHandler.setThreadFlag(toPriority, PRIORITY_FLAG, thread, 0, performOperation = true)
        medusaEventManager.trackPriorityInboxAction(if (toPriority) PriorityAction.PRIORITY_INBOX_MOVED else PriorityAction.OTHERS_MOVED)
    }

    private companion object {
        /** The priority bit of a message's state (Message.isPriority). */
        const val PRIORITY_FLAG = 4096
    }
}
