/*
 * Turns a read-receipt push message into an Android notification for the account in email.
 * handleReadReceipt starts a delta sync, drops receipts whose notification is already shown,
 * resolves a name off the main thread and builds the notification on the main thread. The full
 * receipt appears only when the READ_RECEIPTS setting and isAlreadyRead allow it; otherwise a
 * generic name and icon are used. Subscriptions are added to the shared compositeDisposable.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import email.titan.app.R
import to.go.bratanix.MessageActivity
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.melvirex.cassie.ReadReceiptPushMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationCompat
import io.reactivex.rxkotlin.addTo

class ReadReceiptNotifier(
    private val context: Context,
    private val email: String,
    private val contactsService: ContactSyncer,
    private val notificationUtils: NotificationHelper,
    private val syncService: FolderSyncer,
    private val featureSettingsService: FeatureSettingsService,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val atlasService: AtlasClient,
    private val compositeDisposable: CompositeDisposable
) {
    /**
     * The delta sync is requested before the duplicate check, so it runs for every receipt,
     * duplicates included.
     */
    fun handleReadReceipt(message: ReadReceiptPushMessage) {
        syncService.requestDeltaSync()

        // message.hashCode() is also the id given to postNotification below, so an equally hashing
        // push is dropped while the first notification is still posted.
        if (notificationUtils.isNotificationPresent(message.hashCode())) {
            logger.debug("Not showing notification as it is already present for message : $message")
            return
        }

        // The name source emits a name or an error; errors are only logged by
        // ReadReceiptErrorHandler, so no notification is built then.
        getSenderName(message, message.messageTimestamp)
            .subscribe(

                { senderName ->
                    buildNotification(message, senderName) },

                ReadReceiptErrorHandler)
            .addTo(compositeDisposable)
    }

    private fun buildNotification(
        message: ReadReceiptPushMessage,
        displayName: String
    ) {
        logger.debug("creating notification for read receipt push message: $message")

        // The placeholder is written back into message, so the pending intent and content text
        // below use it.
        if (message.subject.isNullOrEmpty()) {
            message.subject = context.getString(R.string.no_subject)
        }

        val contentTitle = message.subject
        // A null snippet adds nothing; otherwise it goes on a new line, e.g. subject "Hi" and
        // snippet "Later" give "Hi\nLater".
        val contentText = message.snippet?.let { "\n$it" } ?: ""
        val contentBigText = contentTitle + contentText
        val notificationContent = notificationUtils.getChannelInfo("Read_Receipt")
        val id = notificationContent.notificationId
        val channelId = notificationContent.channelId

        val builder = NotificationCompat.Builder(context, "Read_Receipt")
            .setSmallIcon(R.drawable.ic_status_bar_titanmail)
            .setColor(ContextCompat.getColor(context, R.color.text_color_primary_variant))
            .setContentTitle(context.getString(R.string.read_receipt_notification_title, displayName))
            .setSubText(email)
            .setAutoCancel(true)
            .setGroup(channelId)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
            .setContentIntent(
                notificationUtils.createMessagePendingIntent(
                    message.threadId,
                    0,
                    message.messageId,
                    message.messageHeaderId,
                    subject = message.subject ?: "",
                    source = MessageActivity.Source.READ_RECEIPT_NOTIFICATION,
                    sourceFolderType = FolderType.SENT,
                    messageTimesStamp = message.messageTimestamp?.toLong()
                )
            )

        // This check runs again here, separately from the one in getSenderName; when it passes,
        // the subject, expanded text and a letter icon from the reader's address are shown,
        // otherwise only the title and a generic contact image.
        val notification = if (isReadReceiptEnabled(message.messageTimestamp)) {
            builder.setContentText(message.subject)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(contentBigText))
                .setLargeIcon(
                    notificationUtils.createLetterIcon(
                        message.getReadBy().email,
                        message.getReadBy().email))
                .build()
        } else {
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.read_receipt_contact
                ))
                .build()
        }
        // setGroup(channelId) above places each per-receipt notification under the group that
        // showGroupedNotification receives.
        notificationUtils.postNotification(message.hashCode(), notification)
        notificationUtils.showGroupedNotification(
            "Read_Receipt",
            id,
            channelId,
            notificationUtils.createActivityPendingIntent()
        )
    }

    private fun isReadReceiptEnabled(messageTimeStamp: String?): Boolean {
        val currentSettings = featureSettingsService.storedSettings
        // Missing stored settings count as enabled.
        val isReceiptEnabled = currentSettings?.isFeatureAvailable(FeatureType.READ_RECEIPTS) ?: true

        return (isReceiptEnabled && !isAlreadyRead(messageTimeStamp))
    }

    /**
     * True only for a non-null timestamp when READ_RECEIPTS_OPEN needs no paywall and either no
     * last-read timestamp is stored or the message timestamp is larger, e.g. 1700 against 1600
     * gives true.
     */
    private fun isAlreadyRead(timestamp: String?): Boolean {
        timestamp ?: return false

        val isReadReceiptPostMessageEnabled =
            !featurePaywallHelper.isPaywallRequired(FeatureType.READ_RECEIPTS_OPEN)

        if (!isReadReceiptPostMessageEnabled) {
            return false
        }

        val msgReadTimeStamp = atlasService.getLastReadTimestamp()

        // Both strings go through toLong, so a non-numeric value throws NumberFormatException.
        return if (msgReadTimeStamp.isEmpty()) {
            true
        } else timestamp.toLong() > msgReadTimeStamp.toLong()
    }

    private fun getSenderName(message: ReadReceiptPushMessage,
                              timestamp: String?) : Maybe<String> {

        // This setting is read when getSenderName is called, while isAlreadyRead runs later inside
        // fromCallable on the io scheduler.
        val isReadReceiptEnabled =
            featureSettingsService.storedSettings?.isFeatureAvailable(FeatureType.READ_RECEIPTS) ?: true

        // Emits the sender's name only when the full read receipt may be shown
        return Single.fromCallable { isReadReceiptEnabled && !isAlreadyRead(timestamp) }
            .filter { it }
            .flatMapSingleElement {
                // A failed lookup falls back to the reader's email; a filtered-out result falls
                // back to the localized someone string.
                contactsService
                    .findNameByEmail(message.getReadBy().email)
                    .onErrorReturnItem(message.getReadBy().email)
            }
            .defaultIfEmpty(context.getString(R.string.someone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private object ReadReceiptErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            logger.error("Failed to create read receipt notification", error)
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ReadReceiptNotifier::class.java, "push")
    }
}
