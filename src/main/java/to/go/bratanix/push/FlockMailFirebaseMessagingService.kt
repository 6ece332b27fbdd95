/*
 * Routes incoming push data messages to the right account session's push handler, and on a token
 * refresh re-registers the token with every mail session. Each callback first injects its
 * dependencies, since both fields are set only by that call. A data message is checked for a known
 * "type" and a "payload" key, then the payload is parsed to find its session. The session is
 * chosen by mail id for mail pushes, or through the calendar email for calendar pushes. Any
 * failure while resolving or handling is logged and the message is dropped.
 */
package to.go.bratanix.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import to.go.bratanix.session.SessionsManager
import unnamed.BackgroundMonitor
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.MainComponent
import unnamed.PushType
import unnamed.injector

class FlockMailFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var sessionsManager: SessionsManager

    @Inject
    lateinit var pushHelper: BackgroundMonitor

    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LOG.info("Push message received.")
        // The inject call must run before handleDataMessage, because sessionsManager is lateinit
        // and reading it first would throw.
        injector().repository.inject(this)
        handleDataMessage(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        LOG.info("Token refreshed.")
        injector().repository.inject(this)
        // A new token is sent for every mail session, which then syncs (pushes sent before it may
        // have been missed).
        sessionsManager.getMailSessions().forEach { it.getPushTokenRegistrar().register(token); it.syncManager.sync() }
    }

    /**
     * Mail-type payloads carry a numeric mailId that names the session directly. Calendar-type
     * payloads carry an "entity" email that is first mapped to a mail id. A missing session throws
     * SessionNotFoundException, which handleDataMessage catches and logs.
     */
    private fun getSessionComponent(pushType: PushType, payload: String): MainComponent? {
        return when (pushType) {
            PushType.NEW_EMAIL,
            PushType.READ_RECEIPT,
            PushType.SCHEDULE_CANCEL,
            PushType.LINK_TRACKING,
            PushType.FILE_TRACKING -> {
                val gsonType = object : TypeToken<MailPushMessage>() {}.type
                val mailPushMessage = gson.fromJson<MailPushMessage>(payload, gsonType)
                return sessionsManager.getMailSession(mailPushMessage.mailId)
                    ?: throw SessionNotFoundException("Session not found for mailId: ${mailPushMessage.mailId}")
            }
            PushType.EVENT_REMINDER,
            PushType.EVENT_STARTED,
            PushType.CAL_EVENT_SYNC,
            PushType.CALENDAR_SYNC -> {
                val gsonType = object : TypeToken<CalendarPushMessage>() {}.type
                val calendarPushMessage = gson.fromJson<CalendarPushMessage>(payload, gsonType)
                // An unmapped email and a mapped id with no session both end in the same exception
                // message.
                return sessionsManager.getMailId(calendarPushMessage.email)?.let {
                    sessionsManager.getMailSession(it) ?: throw SessionNotFoundException("Session not found for email: ${calendarPushMessage.email}")
                } ?: throw SessionNotFoundException("Session not found for email: ${calendarPushMessage.email}")
            }
            // Returns null after logging, so the caller returns without handling the message.
            PushType.UNKNOWN -> null.apply {
                LOG.warn("Received unknown push type: $pushType")
            }
        }
    }

    private fun handleDataMessage(map: Map<String, String>) {
        val pushType = PushType.fromString(map["type"])

        if (pushType == PushType.UNKNOWN) {
            LOG.warn("Received unknown push type : ${map["type"]}")
            return
        }

        val payload = map["payload"]

        if (payload == null) {
            LOG.info("Payload not received for pushType: $pushType")
            return
        }

        LOG.info("Received $pushType push message")

        // Parse errors from Gson and SessionNotFoundException land here, so a bad payload is
        // logged instead of crashing the service.
        try {
            val sessionComponent = getSessionComponent(pushType, payload) ?: return
            sessionComponent.getPushHandler().handleMessage(pushType, payload)
        } catch (e: Exception) {
            LOG.error("Exception received $pushType ", e)
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(FlockMailFirebaseMessagingService::class.java, "push")
    }

    data class MailPushMessage(@SerializedName("mailId") val mailId: Long)

    /**
     * The JSON key "entity" is read into the email field.
     */
    data class CalendarPushMessage(@SerializedName("entity") val email: String)

    class SessionNotFoundException(message: String) : RuntimeException(message)
}
