package unnamed

import android.content.Context
import androidx.databinding.ObservableBoolean
import email.titan.app.R

/**
 * The header row of an open thread (message_header_item_view): its subject and its star (the
 * icon, selected while the thread is starred, which stars or unstars it). The adapter hands in the
 * thread's star state and changes it with [onSelected] (ThreadMessageAdapter.ThreadUpdate.StarChange).
 */
class MessageHeaderItemViewModel(
    uiMessage: UiMessage,
    isStarred: Boolean,
    private val actionsHandler: ThreadActionsRouter,
    private val medusaEventManager: MailEventReporter,
    context: Context,
) {
    private val message = uiMessage.message

    val subject: String = message.subject.ifEmpty { context.getString(R.string.no_subject) }

    val isSelected = ObservableBoolean(isStarred)

    fun onSelected(selected: Boolean) = isSelected.set(selected)

    /** The star was tapped: the thread is starred, or unstarred. */
    fun onStarClick() {
        val star = !isSelected.get()
        isSelected.set(star)
        val thread = ThreadInfo(message.threadId, message.cid ?: 0L, listOf(message.messageId))
        actionsHandler.applyStateToThread(if (star) ThreadState.STARRED else ThreadState.UNSTARRED, thread)
        medusaEventManager.sendThreadActionEvent(if (star) "star" else "unstar", "detailed_view", "one_column")
    }
}
