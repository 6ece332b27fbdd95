/*
 * Turns an advanced-tracking push (a link click or an attachment download) into a system
 * notification. showTrackingNotification first asks for a delta sync and skips messages whose
 * notification id is already posted. It then builds the title through an Rx chain that looks up
 * the contact name on an IO thread and hands the result to showNotification on the main thread.
 * The subscription joins the shared CompositeDisposable, so disposing that container drops any
 * pending titles. Whether the feature is available decides both the title wording and how much of
 * the message the notification reveals.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import email.titan.app.R
import to.go.bratanix.MessageActivity
import to.go.bratanix.feature_settings.FeatureSettingsService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationCompat
import io.reactivex.rxkotlin.addTo

/**
 * Shows notifications for advanced tracking events: link clicks and attachment downloads.
 */
class AdvancedTrackingNotifier(
    private val context: Context,
    private val email: String,
    private val contactsService: ContactSyncer,
    private val notificationUtils: NotificationHelper,
    private val syncService: FolderSyncer,
    private val featureSettingsService: FeatureSettingsService,
    private val compositeDisposable: CompositeDisposable,
) {
    companion object {
        private val LOGGER = LoggerFactory.getLogger(
            AdvancedTrackingNotifier::class.java,
            "advanced-tracking"
        )
    }

    fun showTrackingNotification(message: AdvancedTrackingMessage, isAttachmentTracking: Boolean) {
        // The sync is requested before the duplicate check, so it runs even when no new
        // notification is shown.
        syncService.requestDeltaSync()

        // The message's hashCode serves as the notification id, and postNotification later posts
        // under message.hashCode() as well, so a repeat push of an equal message stops here.
        if (notificationUtils.isNotificationPresent(message.hashCode())) {
            LOGGER.info("Not showing notification as it is already present for message : $message")
            return
        }

        val trackingType = getTrackingType(isAttachmentTracking)
        // Errors anywhere in the chain go to ErrorLogger, and no notification is posted.
        val disposable = buildTrackingText(
            message,
            isAttachmentTracking,
        ).subscribe(
            { text -> showNotification(message, text, trackingType) },
            ErrorLogger,
        )

        disposable.addTo(
            compositeDisposable,
        )
    }

    private fun showNotification(
        message: AdvancedTrackingMessage,
        title: String,
        trackingType: MessageActivity.Source,
    ) {
        LOGGER.info(
            "creating notification for advanced tracking push message: $message",
        )
        // An empty subject is replaced on the message object itself, so the placeholder also
        // appears in displayText and in the content text.
        if (message.subject.isEmpty()) {
            val emptyTextNotification = context.getString(R.string.no_subject)
            message.subject = emptyTextNotification
        }

        val displayText = message.subject + "\n" + message.body
        // The builder uses the literal channel name, while the group key is the channelId returned
        // here; this same pair is later passed to showGroupedNotification.
        val (notificationId, channelId) = notificationUtils.getChannelInfo("Advanced Tracking")

        // Tapping the notification opens the message from the Sent folder. threadId is parsed from
        // messageId, so a non-numeric messageId throws NumberFormatException here.
        val notificationBuilder =
            NotificationCompat.Builder(context, "Advanced Tracking")
                .setSmallIcon(R.drawable.ic_status_bar_titanmail)
                .setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_primary_variant,
                    ),
                )
                .setContentTitle(title)
                .setSubText(email)
                .setAutoCancel(true)
                .setGroup(channelId)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(
                    notificationUtils.createMessagePendingIntent(
                        threadId = message.messageId.toLong(),
                        transactionId = 0,
                        messageId = message.messageId,
                        messageHeaderId = "",
                        subject = message.originalSubject,
                        source = trackingType,
                        sourceFolderType = FolderType.SENT,
                    ),
                )

        // When the feature is available, the notification shows the subject, the body and a letter
        // icon for the contact; otherwise it shows only the title and a generic contact image.
        val notification = if (isAdvancedTrackingEnabled()) {
            notificationBuilder
                .setContentText(message.subject)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(displayText),
                )
                .setLargeIcon(
                    notificationUtils.createLetterIcon(
                        message.contactEmail,
                        message.contactEmail,
                    ),
                )
                .build()
        } else {
            notificationBuilder
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.read_receipt_contact,
                    ),
                )
                .build()
        }

        // Posts this notification first, then posts the group summary for the channel.
        notificationUtils.postNotification(message.hashCode(), notification)
        notificationUtils.showGroupedNotification(
            "Advanced Tracking",
            notificationId,
            channelId,
            notificationUtils.createActivityPendingIntent(),
        )
    }

    /**
     * Missing stored settings count as enabled, so the full content is shown before the settings
     * load.
     */
    private fun isAdvancedTrackingEnabled(): Boolean =
        featureSettingsService.storedSettings?.isFeatureAvailable(
            FeatureType.ADVANCED_TRACKING,
        ) ?: true

    private fun getTrackingType(isAttachmentTracking: Boolean) =
        if (isAttachmentTracking) {
            MessageActivity.Source.DOWNLOAD_TRACKING_NOTIFICATION
        } else {
            MessageActivity.Source.LINK_TRACKING_NOTIFICATION
        }

    private fun buildTrackingText(
        message: AdvancedTrackingMessage,
        isAttachmentTracking: Boolean,
    ): Maybe<String> {
        val sender = message.contactEmail
        val title = message.trackedItem
        val someone: String = context.getString(R.string.someone)
        val titleId: Int =
            getTrackingTitle(isAttachmentTracking)
        return Single.fromCallable {
            isAdvancedTrackingEnabled()
        }.filter(
            IdentityBoolean,
        ).flatMapSingleElement {
            contactsService
                .findNameByEmail(sender)
                .onErrorReturnItem(sender)
        }.defaultIfEmpty(
            someone,
        ).map { contact ->
            context.getString(titleId, contact, title)
        }.subscribeOn(
            Schedulers.io(),
        ).observeOn(
            AndroidSchedulers.mainThread(),
        )
    }

    private fun getTrackingTitle(isAttachmentTracking: Boolean) =
        if (isAttachmentTracking) {
            R.string.attachment_tracking_notification_title
        } else {
            R.string.clicked_tracking_notification_title
        }

    /**
     * Passes the flag through unchanged, so the filter keeps only a true setting.
     */
    object IdentityBoolean : (Boolean) -> Boolean  {
        override fun invoke(value: Boolean): Boolean {
            return value
        }

    }

    /**
     * Shared error handler; a failure is only logged.
     */
    object ErrorLogger : (Throwable) -> Unit  {
        override fun invoke(error: Throwable) {
            LOGGER.error(
                "Failed to create advanced tracking notification",
                error,
            )
        }

    }
}
