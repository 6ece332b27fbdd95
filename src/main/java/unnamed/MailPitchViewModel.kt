package unnamed

import androidx.lifecycle.ViewModel

/**
 * The mail offer of a customer's bundle (MailPitchFragment): the bundle's domain, whether the
 * bundle already holds a mailbox (then the screen offers to sign in to it, else to get one), and
 * the screen's events.
 */
class MailPitchViewModel(
    private val domainName: String,
    private val bundleId: Long,
    private val bundleService: BundleService,
    private val suiteEventManager: SuiteEventManager,
) : ViewModel() {
    /** The domain the offer is for. */
    fun subtitle(): String = domainName

    /** The bundle holds a mail order. */
    suspend fun hasMailbox(): Boolean =
        bundleService.getBundlesWithOrders().firstOrNull { it.bundle.id == bundleId }?.findOrder(OrderType.MailSuite) != null

    /** The tab was opened. */
    fun triggerEvent() {
        suiteEventManager.sendEvent()
    }

    fun logEvent(name: String) {
        suiteEventManager.logEvent(name)
    }
}
