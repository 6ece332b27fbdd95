/*
 * Tracks two kinds of signed-in sessions: mailboxes keyed by mail id, and customers keyed by
 * customer id, each with one chosen bundle. SessionListStore holds the ids, emails, bundle choices
 * and the current selection, which is rebuilt from the store on each call. The session graphs
 * themselves come from MailSessionManager and CustomerComponentManager. Creating a session writes
 * to the store and then builds the component, while removing one clears the store, the component
 * manager and LoggedOutSessionStore in that order. A mailbox that fails to restore is deleted and
 * reported through a WorkManager job that waits for a network connection.
 */
package to.go.bratanix.session

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import to.go.galriren.ExceptionReportingWorker
import unnamed.Account
import unnamed.BundleWithOrders
import unnamed.ClusterConfigResponse
import unnamed.CustomerComponentManager
import unnamed.CustomerComponent
import unnamed.CustomerSessionInfo
import unnamed.ExceptionType
import unnamed.LoggedOutSessionStore
import unnamed.LoggerFactory
import unnamed.MailSessionInfoResponse
import unnamed.MailSessionManager
import unnamed.MailSiteInfo
import unnamed.MailPitchComponent
import unnamed.MainComponent
import io.reactivex.Observable
import unnamed.SessionAccount
import unnamed.SuiteComponent
import unnamed.SuiteEventManager
import unnamed.extractDomain
import unnamed.hasActiveSite
import unnamed.isNeoSiteActive
import unnamed.OrderType
import unnamed.mapOptionalFlowable
import unnamed.startCustomerSession

/**
 * Keeps no session data of its own besides the two streams below; every lookup goes to the store
 * or to one of the two component managers.
 */
class SessionsManager(
    private val context: Context,
    private val sessionListStore: SessionListStore,
    private val loggedOutSessionStore: LoggedOutSessionStore,
    private val mailSessionManager: MailSessionManager,
    private val customerSessionManager: CustomerComponentManager,
) {
    companion object {
        private val LOG = LoggerFactory.getLogger(SessionsManager::class.java, "session-manager")
    }

    /**
     * Selections as the store emits them; the current-* accessors read the store directly instead
     * of taking the latest value of this stream.
     */
    private val sessionState: Observable<SessionSelection> = sessionListStore.sessionObservable
    /** Mail id of the current selection, null when no mail session is selected */
    private val mailIdState: Observable<Long> = sessionState.mapOptionalFlowable { selection ->
        when (selection) {
            is SessionSelection.MailSelection -> selection.mailId
            else -> null
        }
    }

    fun getSessionObservable(): Observable<SessionSelection> = sessionState

    /** The session selected now: a mailbox, a customer's bundle, or none. */
    val currentSession: SessionSelection
        get() = getCurrentSessionState()

    /** The selected mailbox's graph, null when no mailbox is selected. */
    fun currentSession(): MainComponent? = getCurrentMailComponent()

    /** The signed-in mailboxes as the account screens list them. */
    fun loggedInAccounts(): List<Account> = getMailSessions().map { session ->
        Account(session.featureFlags.mailIdNumber, session.emailAddress, session.authToken.getDisplayName(), session.authToken.getCachedEmail())
    }

    fun getMailIdObservable(): Observable<Long> {
        return mailIdState
    }

    /**
     * Stores the bundle id for the customer.
     * If it is the current customer, the current bundle session is updated too
     *
     * @param customerId CustomerID for which BundleId is set
     * @param bundleId BundleId to be set
     */
    fun updateBundleSession(customerId: Long, bundleId: Long) {
        // The bundle is stored for any customer, selected or not, so getBundleId returns it right
        // away.
        sessionListStore.putCustomerBundle(customerId, bundleId)
        val currentCustomerId = getCurrentCustomerId()
        // Only the selected customer's live component is switched: if customer 7 is selected and
        // customerId is 9, only the store changes.
        if (currentCustomerId != null && currentCustomerId == customerId) {
            customerSessionManager.applyUpdate(customerId, bundleId)
        }
    }

    /**
     * Unlike updateBundleSession, this applies the bundle whether or not the customer is selected,
     * and it does not change the selection itself.
     */
    fun selectBundleSession(customerId: Long, bundleId: Long) {
        sessionListStore.putCustomerBundle(customerId, bundleId)
        customerSessionManager.applyUpdate(customerId, bundleId)
    }

    fun refreshCurrentBundleSession() {
        // Mail and empty selections fail the cast and give null, so nothing is re-applied for
        // them.
        val selection = getCurrentSessionState() as? SessionSelection.CustomerSelection
        if (selection != null) {
            customerSessionManager.applyUpdate(selection.customerId, selection.bundleId)
        }
    }

    fun getBundleId(customerId: Long): Long? =
        sessionListStore.getBundleForCustomer(customerId)

    /**
     * The mail component's logger is returned as its SuiteEventManager; the result is null when no
     * component exists for the id.
     */
    fun getSessionState(mailId: Long): SuiteEventManager? =
        getMailSession(mailId)?.logger

    fun getBundleState(customerId: Long, bundleId: Long): SuiteEventManager? =
        getBundleComponent(customerId, bundleId)?.logger

    /**
     * Built from live components through getMailSessions, so ids in the store without a component
     * are left out.
     */
    fun getAccountIds(): List<Long> =
        getMailSessions().map { it.featureFlags.accountId }

    fun getMailIds(): List<Long> =
        getMailSessions().map { it.featureFlags.mailIdNumber }

    fun getCustomerIds(): Set<Long> =
        sessionListStore.customerIds

    /** Finds the MailID that maps to an email, returns null if not found */
    fun getMailId(email: String): Long? {
        // The match is exact and case-sensitive, while createMailSession stores emails lowercased.
        // If several ids share the email, the first key in the map's order wins.
        val emailsMap = sessionListStore.mailIdEmails.filterValues { it == email }
        return emailsMap.keys.firstOrNull()
    }

    fun getCurrentCustomerId(): Long? {
        return when (val selection = getCurrentSessionState()) {
            is SessionSelection.CustomerSelection -> selection.customerId
            else -> null
        }
    }

    fun getCurrentMailId(): Long? {
        return when (val selection = getCurrentSessionState()) {
            is SessionSelection.MailSelection -> selection.mailId
            else -> null
        }
    }

    /** Selects the mail session if it exists and is not already selected */
    fun selectMailSession(mailId: Long) {
        // Checks live components through getMailIds, so an id still stored but without a component
        // is ignored.
        if (!getMailIds().contains(mailId)) {
            return
        }
        val currentMailId = getCurrentMailId()
        // A customer or empty selection gives null here, so it is replaced by this mail selection.
        if (currentMailId == null || currentMailId != mailId) {
            sessionListStore.selectMail(mailId)
        }
    }

    fun recreateAllSessions() {
        val mailIds = sessionListStore.mailIdEmails
        // Each stored mail id is restored on its own; a failure removes only that session, and the
        // loop moves on to the rest.
        mailIds.keys.forEach { mailId ->
            try {
                mailSessionManager.restoreSession(mailId)
            } catch (e: Exception) {
                handleSessionCreationFailure(mailId, e)
            }
        }
    }

    fun handleSessionCreationFailure(mailId: Long, e: Exception) {
        // Files are deleted while the session is still registered, then the id is dropped from the
        // store, the mail manager and the logged-out store.
        mailSessionManager.getComponent(mailId)?.sessionFileUtils?.deleteFiles()
        removeMailSession(mailId)
        // start reporting worker
        val request = OneTimeWorkRequest.Builder(ExceptionReportingWorker::class.java)
            .setInputData(
                ExceptionReportingWorker.toWorkData(
                    ExceptionType.CORRUPTED_SESSION,
                    "Failed to create session for mailId: $mailId",
                    e
                )
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                WorkRequest.MIN_BACKOFF_MILLIS,
                TimeUnit.MILLISECONDS
            ).build()

        // The job runs only when the network is connected, retries with exponential backoff from
        // WorkRequest.MIN_BACKOFF_MILLIS, and carries the mail id and the exception in its input
        // data.
        WorkManager.getInstance(context).enqueue(request)
    }

    fun findNeoSiteMailSession(domain: String?): SessionSelection.MailSelection? {
        // Returns the first mailbox, in the store's key order, whose user-name domain equals the
        // given one and whose token reports an active site; a null domain skips the domain check.
        return getMailSessions().find { session ->
            (domain == null || extractDomain(session.userName) == domain) && session.isNeoSiteEnabled()
        }?.run {
            SessionSelection.MailSelection(this.featureFlags.mailIdNumber)
        }
    }

    /**
     * Finds the first bundle in all customer sessions with a matching domain
     *
     * @param domain specific domain to filter, if null return the first bundle in customer session
     */
    suspend fun findNeoSiteCustomerSession(domain: String?): SessionSelection.CustomerSelection? {
        // Bundle reads run on Dispatchers.IO. Customers are scanned in getCustomerIds order and
        // each customer's bundles in repository order, stopping at the first match.
        return withContext(Dispatchers.IO) {
            getCustomerSessions()
                .firstNotNullOfOrNull { customerSession ->
                    customerSession.bundleRepository.getBundlesWithOrders()
                        .firstNotNullOfOrNull { bundle ->
                            findBundleSession(domain, customerSession.customerId, bundle)
                        }
                }
        }
    }

    private fun findBundleSession(
        domain: String?,
        customerId: Long,
        bundleWithOrders: BundleWithOrders
    ): SessionSelection.CustomerSelection? {
        // A null domain matches any bundle, so the first bundle of the first customer that has
        // bundles is returned; no site check is made here.
        return if (domain == null || bundleWithOrders.bundle.domainName == domain) {
            SessionSelection.CustomerSelection(customerId, bundleWithOrders.bundle.id)
        } else null
    }

    /**
     * Declared as a member extension, so it can only be called where a SessionsManager is in
     * scope.
     */
    fun MainComponent.isNeoSiteEnabled(): Boolean =
        authToken.isNeoSiteActive()

    fun removeCustomerSession(customerId: Long) {
        // Removal order: the store entry first, then the live component, then the logged-out
        // record.
        sessionListStore.removeCustomerSession(customerId)
        customerSessionManager.removeComponent(customerId)
        loggedOutSessionStore.removeCustomer(customerId)
    }

    fun removeMailSession(mailId: Long) {
        sessionListStore.removeMailSession(mailId)
        mailSessionManager.removeSession(mailId)
        loggedOutSessionStore.removeMail(mailId)
    }

    fun hasSessions(): Boolean {
        // Mailboxes count only when their component exists, while customers count from stored ids
        // alone.
        return getMailSessions().isNotEmpty() || getCustomerIds().isNotEmpty()
    }

    fun hasStoredSessions(): Boolean {
        // Asks the store alone, without looking at any component.
        return sessionListStore.isEmpty().not()
    }

    fun isCurrentMailSession(mailId: Long): Boolean {
        // Compares against the mail id of the current selection.
        return getCurrentMailId() == mailId
    }

    fun getMailSessions(): List<MainComponent> {
        val mailIds = sessionListStore.mailIdEmails
        // mapNotNull drops ids whose component cannot be obtained, so the list can be shorter than
        // the stored ids.
        return mailIds.keys.mapNotNull { mailId ->
            getMailSession(mailId)
        }
    }

    fun getCustomerSessions(): List<CustomerComponent> {
        val customerIds = getCustomerIds()
        // Uses getComponent rather than findComponent, so there is one entry for every stored
        // customer id.
        return customerIds.map { customerId ->
            customerSessionManager.getComponent(customerId)
        }
    }

    fun getEarliestCustomerSession(): CustomerComponent? {
        val customerSessions = getCustomerIds().mapNotNull { customerId ->
            customerSessionManager.findComponent(customerId)
        }
        // Customers without a component are skipped. The smallest createdAt wins, ties go to the
        // first in set order, and an empty list gives null.
        return customerSessions.minByOrNull {
            it.sessionInfo.createdAt
        }
    }

    fun getEarliestMailSession(): MainComponent? {
        val mailSessions = getMailSessions()
        // For mailboxes, "earliest" means the smallest accountId, not a time: accounts 12 and 5
        // give the one with 5.
        return mailSessions.minByOrNull {
            it.featureFlags.accountId
        }
    }

    fun getCustomerSession(customerId: Long): CustomerComponent? =
        customerSessionManager.findComponent(customerId)

    fun createMailSession(
        email: String,
        mailSessionInfo: MailSessionInfoResponse,
        clusterConfig: ClusterConfigResponse,
    ) {
        val mailId = mailSessionInfo.mailId
        // The store gets the login flag and the selection before the component exists, so the
        // current mail id points at this mailbox before createComponent returns.
        sessionListStore.secondOrConsequentLoginOnDevice = true
        sessionListStore.selectMail(mailId)
        // Lowercased with the default locale; getMailId compares against this stored form.
        val lowercaseEmail = email.lowercase(Locale.getDefault())
        sessionListStore.putIdEmail(mailId, lowercaseEmail)

        val sessionDir = loggedOutSessionStore.getSessionDir(mailId)
        val sessionData = mailSessionManager.createSessionData(
            lowercaseEmail,
            sessionDir,
            mailSessionInfo,
            clusterConfig,
        )
        // The site is marked enabled when bundleOrders has an OrderType.Site key. The setup lambda
        // receives the new component, and the site info is set on the component that
        // createComponent returns.
        val siteInfo = MailSiteInfo(mailSessionInfo.session, mailSessionInfo.bundleOrders)
        mailSessionManager.createComponent(mailId, sessionData) { session: MainComponent ->
            session.setupMailSession(
                latestProcessedTxnId = mailSessionInfo.latestTxnId,
                neoSiteEnabled = mailSessionInfo.bundleOrders.containsKey(OrderType.Site),
            )
        }.authToken.setSiteInfo(siteInfo)
    }

    private fun MainComponent.setupMailSession(
        latestProcessedTxnId: Long,
        neoSiteEnabled: Boolean,
    ) {
        val syncManager = this.syncManager
        // The last processed transaction id is set before initialize, so the sync manager starts
        // from that point.
        syncManager.setLatestProcessedTxnId(latestProcessedTxnId)
        syncManager.initialize()

        this.getCacheProvider().initialize()
        this.authToken.setNeoSiteEnabled(neoSiteEnabled)
    }

    /**
     * Gives an empty string when no session account is selected, never null.
     */
    fun getCurrentUserName(): String =
        getCurrentSessionAccount()?.userName ?: ""

    fun getCurrentPrimaryDomain(): String {
        return getCurrentSessionAccount()?.primaryDomain ?: ""
    }

    fun getCurrentAccountInfo() =
        getCurrentSessionAccount()?.accountInfo

    fun getCurrentSessionAccount(): SessionAccount? {
        // For a customer selection this returns the customer component itself, while
        // getCurrentSuiteComponent returns the selected bundle's component.
        return when (getCurrentSessionState()) {
            is SessionSelection.CustomerSelection -> getCurrentCustomerComponent()
            is SessionSelection.MailSelection -> getCurrentMailComponent()
            SessionSelection.EmptySelection -> null
        }
    }

    fun getCurrentSuiteComponent(): SuiteComponent? {
        return when (getCurrentSessionState()) {
            is SessionSelection.CustomerSelection -> getCurrentBundleComponent()
            is SessionSelection.MailSelection -> getCurrentMailComponent()
            SessionSelection.EmptySelection -> null
        }
    }

    fun getCurrentCustomerComponent(): CustomerComponent? {
        // Leaves early when the selection is not a customer, logging why.
        val customerId = getCurrentCustomerId() ?: run {
            LOG.debug("Current customer not present")
            return null
        }
        LOG.debug("Finding component for customer id: $customerId")
        return customerSessionManager.findComponent(customerId).also {
            if (it == null) {
                LOG.debug("Customer session data not found, could not create CustomerComponent")
            }
        }
    }

    fun getCurrentMailComponent(): MainComponent? {
        val mailId = getCurrentMailId()
        // One log message covers both a missing mail selection and a missing component.
        if (mailId != null) {
            val mailComponent = mailSessionManager.getComponent(mailId)
            if (mailComponent != null) {
                return mailComponent
            }
        }

        LOG.debug("Mail Session data not found, could not create MailComponent")

        return null
    }

    /**
     * Every current-* accessor goes through here, so each call rebuilds the selection from the
     * store rather than using a cached one.
     */
    private fun getCurrentSessionState(): SessionSelection {
        return sessionListStore.createSelection()
    }

    fun getMailSession(mailId: Long): MainComponent? =
        mailSessionManager.getComponent(mailId)

    fun getMailSessionForEmail(email: String): MainComponent? =
        getMailId(email)?.let { getMailSession(it) }

    /**
     * Null when either the customer component or the bundle within it is missing.
     */
    fun getBundleComponent(customerId: Long, bundleId: Long): MailPitchComponent? =
        getCustomerSession(customerId)?.bundleComponents?.find(bundleId)

    fun getCurrentBundleComponent(): MailPitchComponent? {
        val selection = getCurrentSessionState()
        // Requires a customer selection; the bundle is looked up in the current customer's
        // component by the selected bundle id.
        if (selection is SessionSelection.CustomerSelection) {
            LOG.debug("Finding component for bundle id: ${selection.bundleId}")
            return getCurrentCustomerComponent()?.bundleComponents?.find(selection.bundleId)
                ?: run {
                    LOG.debug("Bundle data not found, could not create BundleComponent")
                    null
                }
        } else {
            LOG.debug("Current bundle not present")
            return null
        }
    }

    /**
     * Creates the customer session and selects its first bundle with an active site,
     * logs out when there is no such bundle
     */
    suspend fun createNewSession(
        sessionInfo: CustomerSessionInfo,
        clusterConfig: ClusterConfigResponse,
    ): Boolean {
        val newCustomerId = sessionInfo.bllUserId
        val store = customerSessionManager.createStoreFromResponse(newCustomerId, sessionInfo, clusterConfig)
        // The component is created, stored and started before any bundle check, so it exists even
        // when the no-bundle branch then logs out.
        val component = customerSessionManager.createAndStoreComponent(newCustomerId, store)

        startCustomerSession(component)

        // Picks the first bundle with an active site in response order: for bundles [A without a
        // site, B with one], B is chosen.
        val activeBundle = sessionInfo.bundles.firstOrNull { it.hasActiveSite() }

        return if (activeBundle != null) {
            val bundleId = activeBundle.bundleId
            // Bundles are saved and the chosen bundle's component is created before the store
            // records the bundle and selects the customer, so the selection comes last.
            component.bundleRepository.saveBundles(sessionInfo.bundles)
            component.bundleComponents.updateBundles(sessionInfo.bundles)
            component.bundleComponents.getOrCreate(bundleId)
            sessionListStore.putCustomerBundle(newCustomerId, bundleId)
            sessionListStore.selectCustomer(newCustomerId)
            true
        } else {
            LOG.warn("No active bundle with active site found for customer $newCustomerId, logging out")
            // Logout failures are swallowed and the result is still false, except
            // CancellationException, which is rethrown so coroutine cancellation still propagates.
            runCatching {
                component.logoutService.logout()
            }.exceptionOrNull()?.let {
                if (it is CancellationException) throw it
            }
            false
        }
    }
}
