/*
 * Handles taps on notification actions. It resolves the account component from the intent and lets
 * it inject the two handlers. It then reads the thread, transaction, message, tag and folder
 * extras. For the archive action it cancels the tagged notification and moves the thread out of
 * its source folder.
 */
package to.go.bratanix.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.FolderType
import unnamed.PushNotifier
import unnamed.ThreadActionsRouter
import unnamed.ThreadInfo
import unnamed.accountFromIntent

class NotificationBroadcastReceiver : BroadcastReceiver() {

    /**
     * Set by injectNotificationBroadcastReceiver in onReceive, so reading either before that
     * throws.
     */
    lateinit var actionsHandler: ThreadActionsRouter
    lateinit var newEmailNotificationHandler: PushNotifier

    override fun onReceive(context: Context, intent: Intent) {
        // With no account for the intent, nothing is injected and the broadcast is dropped.
        val component = context.accountFromIntent(intent) ?: return
        component.injectNotificationBroadcastReceiver(this)

        val action = intent.action
        // this is a 0 if key doesn't exist
        val threadId = intent.getLongExtra("Thread_id", 0)
        val transactionId = intent.getLongExtra("Transaction_id", 0)
        // Empty list when the extra is absent, otherwise exactly one id.
        val messageId = listOfNotNull(intent.getStringExtra("message_id"))
        // A broadcast without a tag is ignored, since the tag is needed to cancel the
        // notification.
        val notificationTag = intent.getStringExtra("notification_tag") ?: return
        // A missing folder type reaches fromName as an empty string.
        val sourceFolderType = FolderType.fromName(intent.getStringExtra("source_folder_type").orEmpty())

        when (action) {
            "ARCHIVE_ACTION" -> {
                // The notification is dismissed before the move is started, and any other action
                // falls through doing nothing.
                newEmailNotificationHandler.cancelTaggedNotification(notificationTag)
                actionsHandler.moveThread(ThreadInfo(threadId, transactionId, messageId), sourceFolderType)}
        }
    }
}
