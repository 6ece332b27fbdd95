package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.databinding.BaseObservable
import email.titan.app.R

/**
 * One row of a mail list as it shows: who the thread is from (to whom, in the sent, drafts and
 * scheduled lists), its subject, snippet and date, and whether it is unread, starred and selected.
 * The row's binding follows it: any change here rebinds the row.
 */
class ThreadViewModels(
    private val context: Context,
    private val item: SieveItem,
    private val threadUpdateAction: (MessageThread, ThreadState) -> Unit,
) : BaseObservable() {
    var sender: String = ""
        private set
    var subject: String = ""
        private set
    var snippet: String = ""
        private set
    var date: String = ""
        private set
    var isUnread: Boolean = false
        private set
    var isStarred: Boolean = false
        private set
    var isSelected: Boolean = item.isSelected
        private set

    init {
        reset()
    }

    fun getThread(): MessageThread = item.thread

    fun hasStars(): Boolean = item.thread.hasStars()

    fun setSelected(selected: Boolean) {
        item.isSelected = selected
        isSelected = selected
        notifyChange()
    }

    /** Reads the thread again, after its labels or state changed in place. */
    fun reset() {
        val thread = item.thread
        val people = when (item.folderType) {
            FolderKind.SENT, FolderKind.DRAFT, FolderKind.SCHEDULED -> thread.threadParticipant.to
            FolderKind.RECEIVED, FolderKind.MAX -> thread.threadParticipant.from
        }
        sender = people.joinToString(", ") { it.name?.takeIf(String::isNotBlank) ?: it.address }
        subject = thread.subject.ifBlank { context.getString(R.string.no_subject) }
        snippet = thread.snippet
        date = timestampOf(thread)?.let(::formatDate).orEmpty()
        isUnread = thread.hasUnread()
        isStarred = thread.hasStars()
        notifyChange()
    }

    /** The star of the row: stars an unstarred thread and unstars a starred one. */
    fun onStarClicked() {
        val thread = item.thread
        threadUpdateAction(thread, if (thread.hasStars()) ThreadState.UNSTARRED else ThreadState.STARRED)
    }

    /** The time the list is ordered by: the one of the list's kind, or the latest one. */
    private fun timestampOf(thread: MessageThread): Long? = when (item.folderType) {
        FolderKind.RECEIVED -> thread.lastMessageReceivedTimestamp
        FolderKind.SENT -> thread.lastMessageSentTimestamp
        FolderKind.DRAFT -> thread.lastMessageDraftTimestamp
        FolderKind.SCHEDULED -> thread.firstScheduledTimestamp
        FolderKind.MAX -> listOfNotNull(
            thread.lastMessageReceivedTimestamp,
            thread.lastMessageSentTimestamp,
            thread.lastMessageDraftTimestamp,
        ).maxOrNull()
    }

    /** Today's times as a time of day, this year's as a day and month, older ones in full. */
    private fun formatDate(millis: Long): String = when {
        DateUtils.isToday(millis) -> DateFormat.getTimeFormat(context).format(millis)
        isThisYear(millis) -> DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
        else -> DateFormat.getDateFormat(context).format(millis)
    }

    private fun isThisYear(millis: Long): Boolean {
        val calendar = java.util.Calendar.getInstance()
        val year = calendar.get(java.util.Calendar.YEAR)
        calendar.timeInMillis = millis
        return calendar.get(java.util.Calendar.YEAR) == year
    }

    /** Makes the view model of each row shown. */
    class ThreadItemViewModelFactory(private val context: Context) {
        fun create(item: SieveItem, threadUpdateAction: (MessageThread, ThreadState) -> Unit): ThreadViewModels =
            ThreadViewModels(context, item, threadUpdateAction)
    }
}
