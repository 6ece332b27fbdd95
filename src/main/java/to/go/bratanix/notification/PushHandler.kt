/*
 * Decodes push payloads and routes each push type to the notifier that handles it. One shared Gson
 * instance turns the JSON string into the message class for that type. Calendar sync types ignore
 * the payload and only ask the delta service for an immediate sync. Unknown types are only logged.
 * Parse errors are not caught here, so they reach the caller of handleMessage.
 */
package to.go.bratanix.notification

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import to.go.melvirex.cassie.ReadReceiptPushMessage
import to.go.melvirex.cassie.ScheduleCancelledPushMessage
import unnamed.AdvancedTrackingMessage
import unnamed.AdvancedTrackingNotifier
import unnamed.DeltaService
import unnamed.EventReminderNotifier
import unnamed.EventMessage
import unnamed.LoggerFactory
import unnamed.NewEmailPushMessage
import unnamed.PushNotifier
import unnamed.PushType
import unnamed.ReadReceiptNotifier
import unnamed.ScheduleCancelledNotifier

/**
 * Holds no mutable state. Each injected collaborator serves one family of push types.
 */
class PushHandler(
        private val newEmailNotificationHandler: PushNotifier,
        private val readReceiptNotificationHandler: ReadReceiptNotifier,
        private val eventReminderNotificationHandler: EventReminderNotifier,
        private val scheduleCancelNotificationHandler: ScheduleCancelledNotifier,
        private val advancedTrackingNotificationHandler: AdvancedTrackingNotifier,
        private val deltaService: DeltaService) {

    companion object {
        /**
         * One logger shared by every instance, tagged "push-handler".
         */
        private val log = LoggerFactory.getLogger(PushHandler::class.java, "push-handler")
    }

    /**
     * Date fields in payloads must use this layout: seconds precision followed by a numeric zone
     * offset such as +0000. Any other layout makes fromJson throw.
     */
    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        .create()

    fun handleMessage(pushType: PushType, payload: String) {
        when(pushType) {
            PushType.NEW_EMAIL -> {
                // The anonymous TypeToken subclass supplies the target type. For these non-generic
                // message classes, it acts the same as passing the class itself.
                val newEmail = gson.fromJson<NewEmailPushMessage>(payload, object : TypeToken<NewEmailPushMessage>() {}.type)
                newEmailNotificationHandler.showNewMailNotification(newEmail)
            }
            PushType.READ_RECEIPT -> {
                val readReceiptPushMessage: ReadReceiptPushMessage = gson.fromJson(payload, object : TypeToken<ReadReceiptPushMessage>() {}.type)
                readReceiptNotificationHandler.handleReadReceipt(readReceiptPushMessage)
            }
            PushType.FILE_TRACKING -> {
                val trackingMessage = gson.fromJson<AdvancedTrackingMessage>(payload, object : TypeToken<AdvancedTrackingMessage>() {}.type)
                // The flag separates file tracking (true) from link tracking (false). Both arrive
                // in the same message shape.
                advancedTrackingNotificationHandler.showTrackingNotification(trackingMessage, true)
            }
            PushType.LINK_TRACKING -> {
                val trackingMessage = gson.fromJson<AdvancedTrackingMessage>(payload, object: TypeToken<AdvancedTrackingMessage>() {}.type)
                advancedTrackingNotificationHandler.showTrackingNotification(trackingMessage, false)
            }
            PushType.EVENT_REMINDER, PushType.EVENT_STARTED -> {
                val eventReminderPushMessage = gson.fromJson<EventMessage>(payload, object : TypeToken<EventMessage>() {}.type)
                // Reminder and started events share one parser. pushType is passed on so the
                // notifier can tell them apart.
                eventReminderNotificationHandler.showNotification(pushType, eventReminderPushMessage)
            }
            PushType.CALENDAR_SYNC, PushType.CAL_EVENT_SYNC -> {
                // The payload is never decoded for these two types.
                deltaService.syncImmediate()
            }
            PushType.SCHEDULE_CANCEL -> {
                val scheduleCancelPushMessage = gson.fromJson<ScheduleCancelledPushMessage>(payload, object : TypeToken<ScheduleCancelledPushMessage>() {}.type)
                scheduleCancelNotificationHandler.showNotification(scheduleCancelPushMessage)
            }
            PushType.UNKNOWN -> {
                // Neither the payload nor any part of it is written to the log.
                log.warn("Received unknown push type : $pushType")
            }
        }
    }

}
