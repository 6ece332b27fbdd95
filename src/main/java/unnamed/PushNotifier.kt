/*
 * Turns new-mail push messages for one account into system notifications and removes them again.
 * Each message notification is posted with its thread-message key as tag and id 1 inside the "New
 * Mail" group, followed by a group summary. The archive and reply actions carry the thread,
 * transaction and message ids plus mailId. The cancel methods look only at active notifications
 * whose group key starts with the channel id, and cancel the whole channel instead of single tags
 * when few would remain. followupReminderNotificationHandler must be assigned before any follow-up
 * message arrives.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.service.notification.StatusBarNotification
import email.titan.app.R
import to.go.bratanix.ComposerActivity
import to.go.bratanix.MessageActivity
import to.go.bratanix.notification.NotificationBroadcastReceiver
import to.go.bratanix.session.SessionListStore
import java.util.Locale
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationCompat

/**
 * Shows and cancels "New Mail" push notifications, including their archive and reply actions.
 */
class PushNotifier(
    private val context: Context,
    private val email: String,
    private val mailId: Long,
    private val sessionListStore: SessionListStore,
    private val notificationUtils: NotificationHelper,
    private val bgMonitor: BackgroundMonitor,
    private val syncService: FolderSyncer,
    private val requestIdGenerator: RequestIdCounter
) {

    /**
     * Reading this lateinit before assignment throws, which happens the first time a follow-up
     * state message reaches showNewMailNotification.
     */
    lateinit var followupReminderNotificationHandler: FollowupReminderNotificationHandler

    /**
     * Shows a notification for a new email, unless the app is in the foreground for this account
     * or the notification is already shown. Follow-up reminders go to
     * [followupReminderNotificationHandler].
     */
    fun showNewMailNotification(message: NewEmailPushMessage) {
        // Sync is requested first, so it runs even when the checks below show nothing.
        syncService.requestDeltaSync()

        // Suppressed only when the foreground app is showing this account; a foreground app on
        // another account still gets the notification.
        val activeSessionOnForeground = bgMonitor.isForeground() && sessionListStore.currentEmail == email

        if (activeSessionOnForeground) {
            LOG.log("Not showing notification as app is in foreground for message : $message")
        } else {
            if (isFollowupState(message.getState())) {
                followupReminderNotificationHandler.showNotification(message)
                return
            } else if (notificationUtils.isNotificationPresent(1, message.getThreadMessageKey())) {
                LOG.log("Not showing notification as it is already present for message : $message")
                return
            }

            // Writes the placeholder back into the message, so the title text, big text and
            // pending intent below all read it.
            if (message.getSubject().isNullOrEmpty()) {
                message.setSubject(context.getString(R.string.no_subject))
            }

            LOG.log("creating notification for message: $message")

            val (notificationId, channelId) = notificationUtils.getChannelInfo("New Mail")
            // Uses the first sender entry, preferring its name and falling back to its address;
            // first() throws if the from list is empty.
            val senderName = getSenderName(message)
            // Auto-cancel is off, so tapping the notification leaves it in place until one of the
            // cancel methods removes it.
            val notificationBuilder = NotificationCompat.Builder(context, "New Mail")
                .setSmallIcon(R.drawable.ic_status_bar_titanmail)
                .setColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
                .setContentTitle(senderName)
                .setContentText(message.getSubject())
                .setSubText(email)
                .setAutoCancel(false)
                .setLargeIcon(
                    notificationUtils.createLetterIcon(
                        message.parseFromList().first()
                            .name.orEmpty(), message.parseFromList().first().email
                    )
                )
                .setStyle(NotificationCompat.BigTextStyle().bigText(message.getSubject() + "\n" + message.getSnippet()))
                .setGroup(channelId)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                .setContentIntent(
                    notificationUtils.createMessagePendingIntent(
                        message.getThreadId(),
                        message.getTransactionId(),
                        message.getMessageId().orEmpty(),
                        "",
                        message.getSubject().orEmpty(),
                        MessageActivity.Source.NOTIFICATION,
                        FolderType.INBOX
                    )
                )
                .addAction(
                    0,
                    context.getString(R.string.archive).uppercase(Locale.getDefault()),
                    createArchiveIntent(
                        message.getThreadId(),
                        message.getTransactionId(),
                        message.getMessageId().orEmpty(),
                        message.getThreadMessageKey()
                    )
                )
                .addAction(
                    0,
                    context.getString(R.string.reply).uppercase(Locale.getDefault()),
                    createReplyIntent(message.getMessageId().orEmpty(), message.getThreadId(), message.getTransactionId())
                )

            notificationUtils.postTaggedNotification(
                message.getThreadMessageKey(),
                1,
                notificationBuilder.build()
            )

            // Posts the group summary for the "New Mail" channel with an activity pending intent,
            // after the message notification it groups.
            notificationUtils.showGroupedNotification(
                "New Mail",
                notificationId,
                channelId,
                notificationUtils.createActivityPendingIntent()
            )
        }
    }

    private fun getSenderName(message: NewEmailPushMessage): String {
        return message.parseFromList().first().let { it.name ?: it.email }
    }

    private fun createArchiveIntent(
        threadId: Long,
        transactionId: Long,
        messageId: String,
        notificationTag: String
    ): PendingIntent {
        // The "email" extra carries mailId, not the address string, and the tag passed in is the
        // one the notification was posted with.
        val targetIntent = Intent(context, NotificationBroadcastReceiver::class.java)
            .putExtra("Thread_id", threadId)
            .putExtra("Transaction_id", transactionId)
            .putExtra("message_id", messageId)
            .putExtra("notification_tag", notificationTag)
            .putExtra("email", mailId)
            .putExtra("source_folder_type", FolderType.INBOX.name)
            .setAction("ARCHIVE_ACTION")
        // A new request code from the counter on each call keeps the archive PendingIntents of
        // different messages apart, so FLAG_UPDATE_CURRENT does not swap one message's extras for
        // another's.
        return PendingIntent.getBroadcast(
            context,
            requestIdGenerator.nextRequestId(),
            targetIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createReplyIntent(messageId: String, threadId: Long, transactionId: Long): PendingIntent {
        val replyIntent = ComposerActivity.getReplyIntent(
            context,
            messageId,
            listOf(messageId),
            MessageActivity.Source.NOTIFICATION
        )
            .putExtra("Thread_id", threadId)
            .putExtra("email", mailId)
            .putExtra("from_notification", true)
            .putExtra("Transaction_id", transactionId)
        return notificationUtils.createPendingIntent(replyIntent)
    }

    private fun getActiveNotifications(): List<StatusBarNotification> {

        val notificationGroup = notificationUtils.getChannelInfo("New Mail").channelId

        // Only notifications whose group key starts with the New Mail channel id are counted, so
        // other channels never affect the cancel decisions.
        return notificationUtils.activeNotifications
            .filter { it.groupKey.startsWith(notificationGroup) }
    }

    private fun hasExactlyTwoNotifications(): Boolean =
        getActiveNotifications().size == 2

    /**
     * Example: tags 7_a, 7_b and 9_c with threadId 7 leave one entry after filtering, so the
     * result is true; a notification with a null tag is kept in the count.
     */
    private fun isSingleNotificationForThread(threadId: Long) =
        getActiveNotifications()
            .filterNot { it.tag?.contains(threadId.toString()) ?: false }
            .size == 1

    companion object {
        val LOG = LoggerFactory.getLogger(PushNotifier::class.java, "push")
    }

    /**
     * Cancels the notifications of a thread, or the whole "New Mail" group when exactly one
     * notification of another thread would be left.
     *
     * @param threadId Thread ID to cancel notifications for
     */
    fun cancelThreadNotifications(threadId: Long) {
        if (isSingleNotificationForThread(threadId)) {
            notificationUtils.cancelChannelNotifications("New Mail")
        } else {
            // Otherwise, each notification whose tag contains the thread id is cancelled with its
            // own tag and id.
            getActiveNotifications().filter {
                it.tag?.contains(threadId.toString()) ?: false
            }.forEach {
                notificationUtils.cancelTaggedNotification(it.tag, it.id)
            }
        }
    }

    fun cancelMessageNotification(threadId: Long, messageId: String) {
        // Example: thread 42 and message m1 give tag "42_m1", which is cancelled with id 1.
        val tag = "${threadId}_${messageId}"
        cancelTaggedNotification(tag)
    }

    fun cancelTaggedNotification(notificationTag: String) {
        // With exactly two notifications in the group, the whole group is cancelled
        if (hasExactlyTwoNotifications()) {
            notificationUtils.cancelChannelNotifications("New Mail")
        } else {
            // Id 1 matches the id that showNewMailNotification posts with.
            notificationUtils.cancelTaggedNotification(notificationTag, 1)
        }
    }

}
