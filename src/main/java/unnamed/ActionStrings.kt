/*
 * Builds the localized texts shown for bulk thread actions, message warning banners and sending
 * status, as Context extension functions. Each function maps an action subtype or enum value to a
 * string or plural resource. Archive, trash and move-to-folder actions share branches and insert a
 * label from getActionLabel. Plural lookups pass the count twice: once to pick the plural form and
 * once as the first format argument. A null result means the action gets no text. Being member
 * extensions of an object, these functions can only be called inside a scope such as
 * with(ActionStrings).
 */
package unnamed

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import email.titan.app.R
import java.util.Date

object ActionStrings {
    /**
     * A null selectedCount picks the count-free wording about the selected threads, and a known
     * count picks a plural. PermanentDeleteAction returns null, so it never gets confirmation text
     * here. For example, TrashAction with 3 selected looks up move_threads_confirmation with
     * quantity 3 and arguments (3, label).
     */
    fun Context.confirmationText(action: BulkAction, selectedCount: Int?): String? = when (action) {
        ArchiveAction, TrashAction, is MoveToFolderAction -> {
            val name = getActionLabel(action)
            if (selectedCount == null) {
                getString(R.string.move_selected_threads_confirmation, name)
            } else {
                // selectedCount appears twice: first as the plural quantity, then as the number
                // filled into the text, followed by the action label.
                resources.getQuantityString(
                    R.plurals.move_threads_confirmation,
                    selectedCount,
                    selectedCount,
                    name,
                )
            }
        }
        is MarkAction -> if (selectedCount != null) {
            resources.getQuantityString(
                when (action.markType) {
                    ThreadState.READ -> R.plurals.mark_threads_read_confirmation
                    ThreadState.UNREAD -> R.plurals.mark_threads_unread_confirmation
                    ThreadState.STARRED -> R.plurals.mark_threads_star_confirmation
                    ThreadState.UNSTARRED -> R.plurals.mark_threads_unstar_confirmation
                },
                selectedCount,
                selectedCount,
            )
        } else {
            // Without a count, only the mark type chooses the resource, and no format arguments
            // are passed.
            getString(
                when (action.markType) {
                    ThreadState.READ -> R.string.mark_selected_threads_read_confirmation
                    ThreadState.UNREAD -> R.string.mark_selected_threads_unread_confirmation
                    ThreadState.STARRED -> R.string.mark_selected_threads_star_confirmation
                    ThreadState.UNSTARRED -> R.string.mark_selected_threads_unstar_confirmation
                },
            )
        }
        is PermanentDeleteAction -> null
    }

    /**
     * Move-like actions return null, so they get no snackbar text here. Delete and mark actions
     * always produce a plural keyed by count.
     */
    fun Context.snackbarText(bulkAction: BulkAction, count: Int): String? = when (bulkAction) {
        ArchiveAction, TrashAction, is MoveToFolderAction -> null
        is PermanentDeleteAction ->
            resources.getQuantityString(R.plurals.thread_delete_snackbar, count, count)
        is MarkAction ->
            resources.getQuantityString(
                when (bulkAction.markType) {
                    ThreadState.READ -> R.plurals.thread_marked_read_snackbar
                    ThreadState.UNREAD -> R.plurals.thread_marked_unread_snackbar
                    ThreadState.STARRED -> R.plurals.thread_starred_snackbar
                    ThreadState.UNSTARRED -> R.plurals.thread_unstarred_snackbar
                },
                count,
                count,
            )
    }

    /**
     * This result is never null, because every BulkAction branch maps to a string. Move-like
     * actions insert the same label used by the confirmation text.
     */
    fun Context.slowText(action: BulkAction): String = when (action) {
        ArchiveAction, TrashAction, is MoveToFolderAction -> getString(
            R.string.slow_move_threads,
            getActionLabel(action),
        )
        is MarkAction -> getString(
            when (action.markType) {
                ThreadState.READ -> R.string.slow_mark_threads_read
                ThreadState.UNREAD -> R.string.slow_mark_threads_unread
                ThreadState.STARRED -> R.string.slow_star_threads
                ThreadState.UNSTARRED -> R.string.slow_unstar_threads
            },
        )
        is PermanentDeleteAction -> getString(R.string.slow_delete_threads)
    }

    /**
     * The redId resource must take two format arguments, filled in this order: the date from
     * pattern "MMM d, yyyy", then the time from "h:mm a".
     */
    fun Context.dateText(redId: Int, date: Date): String =
        getString(
            redId,
            DateFormatter.format(date, "MMM d, yyyy"),
            DateFormatter.format(date, "h:mm a"),
        )

    /**
     * Logs folderType to Crashlytics before choosing text. For MarkSafe, being in the spam folder
     * selects the different-folder wording. For the other three actions, being in spam selects the
     * same-folder wording.
     */
    fun Context.warningText(warningAction: MessageBannerActionType, folderType: FolderType): String {
        FirebaseCrashlytics.getInstance()
            .log("Report message warning banner $folderType")

        return getString(
            when (warningAction) {
                MessageBannerActionType.MarkSafe ->
                    if (folderType == FolderType.SPAM) {
                        R.string.conversation_marked_safe_different_folder
                    } else {
                        R.string.conversation_marked_safe_same_folder
                    }

                MessageBannerActionType.ReportDangerous ->
                    if (folderType == FolderType.SPAM) {
                        R.string.conversation_marked_dangerous_same_folder
                    } else {
                        R.string.conversation_marked_dangerous_different_folder
                    }

                MessageBannerActionType.MarkSuspicious ->
                    if (folderType == FolderType.SPAM) {
                        R.string.conversation_marked_suspicious_same_folder
                    } else {
                        R.string.conversation_marked_suspicious_different_folder
                    }

                MessageBannerActionType.MarkSpam ->
                    if (folderType == FolderType.SPAM) {
                        R.string.conversation_marked_spam_same_folder
                    } else {
                        R.string.conversation_marked_spam_different_folder
                    }
            },
        )
    }

    /**
     * time is read as epoch milliseconds through Date(Long). It is then formatted as a date part
     * and a time part.
     */
    fun Context.scheduledSendText(time: Long): String =
        dateText(R.string.scheduled_send_for_time, Date(time))

    /**
     * The offline variant is chosen only when hasNetwork is false.
     */
    fun Context.sendingText(hasNetwork: Boolean): String =
        if (hasNetwork) {
            getString(R.string.sending_draft)
        } else {
            getString(R.string.sending_draft_offline)
        }

    /**
     * threadCount is the plural quantity and the first format argument, and newFolder is the
     * second argument.
     */
    fun Context.movedText(threadCount: Int, newFolder: String): String =
        resources.getQuantityString(R.plurals.thread_moved_snackbar, threadCount, threadCount, newFolder)
}
