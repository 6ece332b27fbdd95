/*
 * Turns a schedule-cancelled push message into a user notification, then records the cancellation.
 * showNotification skips duplicates, builds one notification per message, posts it alongside a
 * group summary for the channel, and finally passes the thread and message ids to dataService.
 */
package unnamed

import android.app.Notification
import android.content.Context
import email.titan.app.R
import to.go.bratanix.MessageActivity
import to.go.melvirex.cassie.ScheduleCancelledPushMessage
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationCompat

class ScheduleCancelledNotifier(
    private val context: Context,
    private val email: String,
    private val notificationUtils: NotificationHelper,
    private val dataService: DataService
) {
    public fun showNotification(message: ScheduleCancelledPushMessage) {
        // The message's hashCode is both this duplicate check and the id posted below, so changing
        // either alone breaks duplicate suppression.
        if (notificationUtils.isNotificationPresent(message.hashCode())) {
            LOG.debug("Not showing notification as it is already present for message : $message")
            return
        }

        LOG.debug("creating notification for schedule canceled: $message")
        // channelInfo gives the summary's id and the group key; the per-message notification uses
        // the message hash instead.
        val channelInfo = notificationUtils.getChannelInfo("Schedule Cancel")
        val notificationId = channelInfo.notificationId
        val channelId = channelInfo.channelId

        // The builder below fills both the collapsed text and the expanded big-text style from the
        // same formatted subject and reason, auto-cancels on tap, and opens the message with the
        // cancelled-notification source in the scheduled folder.
        val notificationTitle =
            getStringResource(R.string.schedule_cancel_notification_title)

        // Posted on the "Schedule Cancel" channel; channelId is the group key of the summary.
        val notification = NotificationCompat.Builder(context, "Schedule Cancel")
            .setSmallIcon(R.drawable.ic_status_bar_titanmail)
            .setColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
            .setContentTitle(notificationTitle)
            .setContentText(
                message.formatSubjectWithReason(
                    getStringResource(R.string.schedule_cancel_subject_text),
                    getStringResource(R.string.schedule_cancel_reason_text)
                )
            )
            .setSubText(email)
            .setLargeIcon(notificationUtils.createLetterIcon(message.getSender().name.orEmpty(), message.getSender().email))
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(
                        message.formatSubjectWithReason(
                            getStringResource(R.string.schedule_cancel_subject_text),
                            getStringResource(R.string.schedule_cancel_reason_text)
                        )
                    )
            )
            .setGroup(channelId)
            .setContentIntent(
                notificationUtils.createMessagePendingIntent(
                    threadId = message.threadId,
                    transactionId = message.transactionId,
                    messageId = message.messageId,
                    messageHeaderId = message.mhid,
                    subject = message.subject,
                    source = MessageActivity.Source.SCHEDULED_CANCELLED_NOTIFICATION,
                    sourceFolderType = FolderType.SCHEDULED
                )
            )
            .build()

        notificationUtils.postNotification(message.hashCode(), notification)
        // The summary shares groupKey channelId with the per-message notification so the system
        // bundles them; its id comes from channelInfo, not from the message.
        notificationUtils.showGroupedNotification(
            channelID = "Schedule Cancel",
            id = notificationId,
            groupKey = channelId,
            contentIntent = notificationUtils.createActivityPendingIntent()
        )
        // Runs only after both notifications are posted, and not at all for a duplicate message
        // that returned early.
        dataService.onScheduleCancelled(threadId = message.threadId, messageId = message.messageId)
    }

    private fun getStringResource(resourceId: Int): String {
        return context.getString(resourceId)
    }

    private companion object {
        val LOG = LoggerFactory.getLogger(ScheduleCancelledNotifier::class.java, "push")

    }
}
