package unnamed

import android.content.Context
import email.titan.app.R
import to.go.bratanix.MessageActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

/**
 * Shows the reminder for a sent message that has had no reply by the time the user asked to be
 * reminded: the server sends it as a NEW_EMAIL push whose state has the follow-up flag
 * ([isFollowupState]), and [PushNotifier] hands it here.
 */
class FollowupReminderNotificationHandler(
    private val context: Context,
    private val email: String,
    private val notificationUtils: NotificationHelper,
) {
    fun showNotification(message: NewEmailPushMessage) {
        // Posted under the message's hash, so a repeated push for the same message is dropped.
        if (notificationUtils.isNotificationPresent(message.hashCode())) {
            LOG.debug("Not showing follow-up reminder as it is already present for message : $message")
            return
        }
        val (notificationId, channelId) = notificationUtils.getChannelInfo("Followup Reminder")
        val subject = message.getSubject().takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.no_subject)
        val notification = NotificationCompat.Builder(context, "Followup Reminder")
            .setSmallIcon(R.drawable.ic_status_bar_titanmail)
            .setColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
            .setContentTitle(context.getString(R.string.followup_reminder_notification_title))
            .setContentText(subject)
            .setSubText(email)
            .setAutoCancel(true)
            .setGroup(channelId)
            .setContentIntent(
                notificationUtils.createMessagePendingIntent(
                    message.getThreadId(),
                    message.getTransactionId(),
                    message.getMessageId().orEmpty(),
                    "",
                    subject,
                    MessageActivity.Source.NOTIFICATION,
                    FolderType.SENT
                )
            )
            .build()
        notificationUtils.postNotification(message.hashCode(), notification)
        notificationUtils.showGroupedNotification(
            "Followup Reminder",
            notificationId,
            channelId,
            notificationUtils.createActivityPendingIntent()
        )
    }

    private companion object {
        val LOG = LoggerFactory.getLogger(FollowupReminderNotificationHandler::class.java, "push")
    }
}
