package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import email.titan.app.R
import to.go.bratanix.account.AccountSource
import to.go.bratanix.calendar.CalendarEventDetailActivity
import java.util.Date
import java.util.concurrent.TimeUnit
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class EventReminderNotifier(
  private val context: Context,
  private val email: String,
  private val mailIdNumber: Long,
  private val notificationUtils: NotificationHelper
) {

  fun cancelNotification(message: EventMessage) {
    // Must build the id exactly as showNotification does for EVENT_REMINDER, so the posted
    // reminder is the one removed. It depends on the message's string form.
    val hashInputs = "" + PushType.EVENT_REMINDER + message
    val notificationId = hashInputs.hashCode()
    notificationUtils.cancelNotification(notificationId)
  }

  fun showNotification(pushType: PushType, message: EventMessage) {
    // Events that have already ended get no notification.
    if (message.endTime.before(Date())) {
      logger.debug("Skipping notification for event " + message + " as end time has elapsed")
      return
    }
    // The id comes from push type plus message text, so a reminder and a started push for one
    // event are separate notifications.
    val notificationId = ("" + pushType + message).hashCode()
    // A repeated push for the same type and event is dropped while its notification is still
    // shown.
    if (notificationUtils.isNotificationPresent(notificationId)) {
      logger.debug(
        "Not showing notification as it is already present for pushType : " + pushType +
          " message : " + message
      )
      return
    }
    logger.debug(
      "creating notification for event reminder push message: " + message
    )
    val grouping = notificationUtils.getChannelInfo("Event_Reminder")
    val groupNotificationId: Int = grouping.notificationId
    val channelId: String = grouping.channelId
    var content: String = TimeFormatter.formatTimeRange(message.startTime, message.endTime)
    // A started push replaces the earlier reminder. It reads "starting now" only within a minute
    // of start; later it keeps the time range.
    if (pushType == PushType.EVENT_STARTED) {
      cancelNotification(message)
      if (!hasStartedLongAgo(message)) {
        content = context.getString(
          R.string.event_starting_now,
          DateFormatter.format(message.startTime, "h:mm a")
        )
      }
    }
    var notification: Notification =
      NotificationCompat.Builder(context, "Event_Reminder")
        .setSmallIcon(R.drawable.ic_status_bar_titanmail)
        .setColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
        .setContentTitle(message.title)
        .setContentText(content)
        .setSubText(email)
        .setLargeIcon(
          BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)
        )
        .setAutoCancel(true)
        .setStyle(NotificationCompat.InboxStyle().addLine(content).addLine(message.description))
        .setGroup(channelId)
        .setContentIntent(createContentIntent(message))
        .build()
    // Posts this notification first, then refreshes the group summary for the same channel.
    notificationUtils.postNotification(notificationId, notification)
    notificationUtils.showGroupedNotification(
      "Event_Reminder",
      groupNotificationId,
      channelId,
      notificationUtils.createActivityPendingIntent(AccountSource.Calendar)
    )
  }

  /**
   * True once at least one minute has passed since start. For example, start 10:00:00 and now
   * 10:01:00 gives 60000 ms, so it is true.
   */
  fun hasStartedLongAgo(message: EventMessage) =
    System.currentTimeMillis() - message.startTime.time >= TimeUnit.MINUTES.toMillis(1)

  /**
   * The extras let the detail screen know the account and that it opened from a notification.
   */
  fun createContentIntent(message: EventMessage): PendingIntent {
    val intent: Intent = CalendarEventDetailActivity.buildIntentFromMessage(context, message)
      .putExtra("email", mailIdNumber)
      .putExtra("from_notification", true)
    return notificationUtils.createPendingIntent(intent, AccountSource.Calendar)
  }

  companion object {

    private val logger = LoggerFactory.getLogger(
      EventReminderNotifier::class.java, "push"
    )

  }
}
