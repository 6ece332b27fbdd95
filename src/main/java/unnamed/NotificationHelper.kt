/*
 * Manages Android notifications for one mail account. Construction registers six high-importance
 * channels in the background on Android O and later. Pending intents open the home screen or a
 * message, with mailId attached and a fresh request code from requestIdGenerator. Posting and
 * cancelling by id or tag go through the compat manager. Each ChannelInfo derives a notification
 * id from the account email plus a fixed key, so on Nougat and later cancels can target one
 * account's ids.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi
import email.titan.app.R
import to.go.bratanix.HomeActivity.Companion.createHomeIntent
import to.go.bratanix.MessageActivity
import to.go.bratanix.account.AccountSource
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class NotificationHelper(
    private val context: Context,
    private val email: String,
    private val mailId: Long,
    private val requestIdGenerator: RequestIdCounter,
    private val compositeDisposable: CompositeDisposable,
) {
    /**
     * Posts and cancels by id or tag; the platform manager below handles channels, cancelAll and
     * activeNotifications.
     */
    private val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)

    companion object {
        // Evaluated once per process; gates grouped notifications and the per-id cancel paths.
        private val isAtLeastNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * Keys must match the channel ids given to createChannel; each ChannelInfo pairs the account
     * email with a fixed suffix.
     */
    private val channelsByKey = mapOf(
        "New Mail" to ChannelInfo(email, "new_email"),
        "Event_Reminder" to ChannelInfo(email, "event_reminder"),
        "Read_Receipt" to ChannelInfo(email, "read_receipt"),
        "Followup Reminder" to ChannelInfo(email, "followup_reminder"),
        "Schedule Cancel" to ChannelInfo(email, "schedule_cancel"),
        "Advanced Tracking" to ChannelInfo(email, "advanced_tracking")
    )

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Runs after the properties above, so notificationManager already exists when channels are
     * created.
     */
    init {
        createChannels()
    }

    fun createActivityPendingIntent(source: AccountSource = AccountSource.Mail): PendingIntent {
        val intent = createLaunchIntent(source)
        // The two flags are distinct bits, so + gives the same value as or; a fresh request code
        // keeps FLAG_UPDATE_CURRENT from overwriting another pending intent's extras.
        return PendingIntent.getActivity(
            context,
            requestIdGenerator.nextRequestId(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
        )
    }



    /**
     * Create a [PendingIntent] that runs the [intent] on launching app
     *
     * Definitions:
     * - "task" is a logical activity, composed of multiple "activities" (Activity instances)
     * - "activity" is an Activity instances (derived from [android.app.Activity])
     */
    fun createPendingIntent(intent: Intent, source: AccountSource = AccountSource.Mail): PendingIntent {
        // Home goes on the back stack first, so pressing back from the target activity returns to
        // home.
        val taskBackStackBuilder = TaskStackBuilder.create(context)
        taskBackStackBuilder.addNextIntent(createLaunchIntent(source))
        val pendingIntent = taskBackStackBuilder.addNextIntent(intent)
            .getPendingIntent(
                requestIdGenerator.nextRequestId(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        return pendingIntent
    }

    private fun createLaunchIntent(source: AccountSource): Intent {
        val intent = context.createHomeIntent(source)

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // The "email" extra carries mailId, a Long, not the email string.
        intent.putExtra("email", mailId)
        return intent
    }

    fun createMessagePendingIntent(
        threadId: Long,
        transactionId: Long,
        messageId: String,
        messageHeaderId: String,
        subject: String,
        source: MessageActivity.Source,
        sourceFolderType: FolderType,
        messageTimesStamp : Long? = null
    ): PendingIntent {
        // Goes through createPendingIntent with the default AccountSource.Mail, so home sits below
        // the message.
        val intent = MessageActivity.createIntent(
            context,
            threadId = threadId,
            transactionId = transactionId,
            source = source,
            messageId = messageId,
            folderType = sourceFolderType,
            messageHeaderId = messageHeaderId,
            messageTimestamp = messageTimesStamp
        ).putExtra("email", mailId)
            .putExtra("from_notification", true)
            .putExtra("subject", subject)
        return createPendingIntent(intent)
    }

    fun createLetterIcon(text: String, colorKey: String): Bitmap {
        // Uses the first letter of text; if text has none, the first char of colorKey (text "42
        // bo" gives "B"; text "123" with colorKey "x@y" gives "X"). An empty colorKey with a
        // letterless text throws. The colour depends only on colorKey.
        val avatar = TextDrawable
            .builder()
            .beginConfig()
            .bold()
            .toUpperCase()
            .endConfig()
            .buildRound(
                text.filter { it.isLetter() }.getOrElse(0) { colorKey.first() }.toString(),
                ColorGenerator.MATERIAL.getColor(colorKey)
            )
        return toBitmap(avatar)
    }

    /**
     * Throws NoSuchElementException for a key not in channelsByKey.
     */
    fun getChannelInfo(channelId: String): ChannelInfo = channelsByKey.getValue(channelId)

    @SuppressLint("ObsoleteSdkInt")
    fun createChannels() {
        // Notification channels exist only from API 26; below that nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // The returned Disposable joins compositeDisposable, so the work is disposed along with
        // the rest.
        runInBackground {
            createChannel(
                "New Mail",
                R.string.notification_channel_name_new_mail,
                R.string.notification_channel_new_mail_description,
            )
            createChannel(
                "Event_Reminder",
                R.string.notification_channel_name_event_reminder,
                R.string.notification_channel_event_reminder_description,
            )
            createChannel(
                "Read_Receipt",
                R.string.notification_channel_name_read_receipt,
                R.string.notification_channel_read_receipt_description,
            )
            createChannel(
                "Followup Reminder",
                R.string.notification_channel_name_followup_reminder,
                R.string.notification_channel_followup_reminder_description,
            )
            createChannel(
                "Schedule Cancel",
                R.string.notification_channel_name_schedule_cancel,
                R.string.notification_channel_schedule_cancel_description
            )
            createChannel(
                "Advanced Tracking",
                R.string.notification_channel_name_advanced_tracking,
                R.string.notification_channel_name_advanced_tracking_description
            )
        }.addTo(compositeDisposable)
    }

    /**
     * Re-creating an existing channel id updates name and description but keeps settings the user
     * changed.
     */
    @RequiresApi(Build.VERSION_CODES.O)

    //high priority sound and vibration
    private fun createChannel(channelId: String, channelNameId: Int, channelDescId: Int) {
        val channelName = context.getString(channelNameId)
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH,
        )
        channel.description = context.getString(channelDescId)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
    }

    val activeNotifications: Array<StatusBarNotification>
        @RequiresApi(Build.VERSION_CODES.M)
        get() = notificationManager.activeNotifications


    /**
     * A null tag matches only untagged notifications; the id and tag must both match.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun isNotificationPresent(
        notificationId: Int,
        notificationTag: String? = null
    ): Boolean {
        return activeNotifications.any {
            it.id == notificationId && it.tag == notificationTag
        }
    }

    fun postNotification(id: Int, notification: Notification) {
        notificationManagerCompat.notify(id, notification)
    }

    fun postTaggedNotification(tag: String, id: Int, notification: Notification) {
        notificationManagerCompat.notify(tag, id, notification)
    }

    fun showGroupedNotification(
        channelID: String,
        id: Int,
        groupKey: String,
        contentIntent: PendingIntent
    ) {
        if (isAtLeastNougat) {
            // setOnlyAlertOnce stops re-posting the same id from alerting again; setAutoCancel
            // removes it on tap. Before Nougat nothing is posted.
            val builder = NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.ic_status_bar_titanmail)
                .setColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
                .setGroup(groupKey)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(contentIntent)
            postNotification(id, builder.build())
        }
    }

    /**
     * Cancel and removes all the notifications for this account.
     */
    fun cancelAllNotifications() {
        if (isAtLeastNougat) {
            // Cancels one untagged id per channel, the same value as ChannelInfo.notificationId.
            channelsByKey.values.forEach { notificationManager.cancel(it.hashCode) }
            return
        }
        // Removes every notification this app posted, whatever account it belongs to.
        notificationManager.cancelAll() //TODO what if this is done for some other account. Need to fix this for notification that has no group/tag
    }

    fun cancelChannelNotifications(channelId: String) {
        if (isAtLeastNougat) {
            // Unlike getChannelInfo, an unknown key returns without cancelling anything.
            val channelInfo = channelsByKey[channelId] ?: return
            notificationManager.cancel(channelInfo.notificationId)
            return
        }
        notificationManager.cancelAll()
    }

    fun cancelNotification(id: Int) {
        notificationManagerCompat.cancel(id)
    }

    fun cancelTaggedNotification(tag: String, id: Int) {
        notificationManagerCompat.cancel(tag, id)
    }

    class ChannelInfo(email: String, key: String) {
        val hashCode = email.hashCode() + key.hashCode()
        val channelId = "$email$key"
        val notificationId: Int
            get() = hashCode

        operator fun component1() = notificationId

        operator fun component2() = channelId
    }
}
