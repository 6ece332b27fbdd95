/*
 * Backs the follow-up reminder control for one message. Construction starts fetching the sent
 * folder, and the result sets reminderVisible on the main thread. reminderFolderState is seeded
 * once from whether a reminder is already set, and nothing here updates it. Clicks pass the
 * message's ids and flags to the listener.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import io.reactivex.android.schedulers.AndroidSchedulers

class FollowUpReminderViewModel(
    private val folderService: FolderService,
    private val uiMessage: UiMessage,
    private val followupReminderClickListener:
    Function4<String, String, Boolean, Boolean, Unit>
) {

    private val message = uiMessage.message
    val reminderVisible = ObservableBoolean()
    val reminderFolderState = ObservableBoolean(message.isFollowupReminderSet())

    init {
        observeFolder()
    }

    fun onFollowUpClick() {
        followupReminderClickListener.invoke(
            uiMessage.message.messageId,
            uiMessage.message.headers.messageHeaderId,
            uiMessage.message.isFollowupReminderSet(),
            uiMessage.message.isQueued
        )
    }

    /**
     * On failure the error is logged and visibility is still computed with a null folder id,
     * leaving the outcome to isInSentFolder and isScheduled.
     */
    private fun observeFolder() {
        folderService.getSentFolder().observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateVisibility(it.id)
            }, {
                logger.log("Failed to get folder for id ${message.folderId}" +
                    " for message: $message")
                updateVisibility(null)
            })
    }

    /**
     * Visible only for an expanded non-draft message with a non-empty header id that is in the
     * given folder or scheduled.
     */
    private fun updateVisibility(folderId: Int?) {
        reminderVisible.set(
            !uiMessage.message.isDraft &&
                uiMessage.message.headers.messageHeaderId.isNotEmpty() &&
                uiMessage.shouldExpand &&
                (uiMessage.message.isInSentFolder(folderId)
                    || uiMessage.message.isScheduled()
                    )
        )
    }

    interface Factory {

        fun create(
            messageUi: UiMessage,
            followupReminderClickListener:
            Function4<
                String,
                String,
                Boolean,
                Boolean,
                Unit>
        ): FollowUpReminderViewModel
    }

    companion object {
        private val logger = LoggerFactory.getLogger(
            FollowUpReminderViewModel::class.java,
            "follow-up-reminder-view-model"
        )
    }
}
