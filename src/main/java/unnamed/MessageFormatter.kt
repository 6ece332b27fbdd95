package unnamed

import android.content.Context
import email.titan.app.R

/** What the undo snackbar says about a task on mail (UndoSnackbarController). */
object MessageFormatter {
    /** A send: "Sent", or "Draft sent" where undoing it needs an upgrade. */
    fun formatSentMessage(context: Context, isUpgradeToUndoAvailable: Boolean): String =
        context.getString(if (isUpgradeToUndoAvailable) R.string.draft_sent else R.string.sent)

    /** A discarded draft; the text names no draft, [draftId] only tells which one it was. */
    fun formatDiscardMessage(context: Context, draftId: String): String = context.getString(R.string.draft_discarded)

    /** [count] messages moved to the folder named [folderName]. */
    fun formatMessage(context: Context, count: Int, folderName: String): String =
        context.resources.getQuantityString(R.plurals.messages_moved_to_folder, count, count, folderName)

    /**
     * The answer to a security warning: the mail goes to Spam (Inbox when marked safe) unless it is
     * there already, and the text says whether it moved.
     */
    fun formatMessageBanner(context: Context, task: MessageBannerTask): String {
        val target = if (task.bannerAction == MessageBannerActionType.MarkSafe) FolderType.INBOX else FolderType.SPAM
        val moved = task.folderType != target
        return context.getString(
            when (task.bannerAction) {
                MessageBannerActionType.ReportDangerous ->
                    if (moved) R.string.conversation_marked_dangerous_different_folder else R.string.conversation_marked_dangerous_same_folder
                MessageBannerActionType.MarkSuspicious ->
                    if (moved) R.string.conversation_marked_suspicious_different_folder else R.string.conversation_marked_suspicious_same_folder
                MessageBannerActionType.MarkSpam ->
                    if (moved) R.string.conversation_marked_spam_different_folder else R.string.conversation_marked_spam_same_folder
                MessageBannerActionType.MarkSafe ->
                    if (moved) R.string.conversation_marked_safe_different_folder else R.string.conversation_marked_safe_same_folder
            },
        )
    }
}
