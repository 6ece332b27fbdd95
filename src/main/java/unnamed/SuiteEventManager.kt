package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Records the suite-wide analytics events of one session: a mailbox ([AccountType.FlockAccount])
 * or a customer's bundle ([AccountType.TitanCustomer]). Like MailEventReporter, each call returns
 * at once and the event is built and handed to the sender later.
 */
class SuiteEventManager(
    private val entityId: String,
    private val accountType: AccountType,
    private val suiteEventBuilder: IEventBuilder,
    private val eventSender: MedusaEventSender,
) {
    companion object {
        private val logger = LoggerFactory.getLogger(SuiteEventManager::class.java, "suite-event-manager")
    }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun sendSuiteEvent(eventName: String, vararg attributes: Pair<String, Any?>) {
        scope.launch {
            try {
                eventSender.sendEvent(suiteEventBuilder.build(eventName, mapOf(*attributes), entityId, accountType))
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                logger.error("Failed to record event $eventName", e)
            }
        }
    }

    /** Records [name] as an event of its own, e.g. "Mobile menu" as "mobile_menu". */
    fun logEvent(name: String) = sendSuiteEvent(name.trim().lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "_"))

    /** A menu item was tapped. */
    fun sendEvent() = sendSuiteEvent("menu_item_clicked")

    fun onCalendarOpened() = sendSuiteEvent("calendar_opened")

    fun onReportBug() = sendSuiteEvent("report_bug")

    fun onAccountsRefreshed() = sendSuiteEvent("accounts_refreshed")

    fun retry() = sendSuiteEvent("retry")

    fun trackNotificationPermission(action: String) = sendSuiteEvent("notification_permission", "action" to action)

    fun trackThemeSelected(theme: String) = sendSuiteEvent("theme_selected", "theme" to theme)

    /** The session ends as the user switches to another one. */
    fun trackSessionEnd(userType: String, endedEntityId: Long) =
        sendSuiteEvent("session_ended", "user_type" to userType, "ended_entity_id" to endedEntityId)

    /** An event of the site tab, with where it was started from. */
    fun trackSiteEvent(name: String, source: String) = sendSuiteEvent(name, "source" to source)
}
