/*
 * Builds the switch-account dialog's list of mail accounts and sites, and switches the active
 * session when the user picks an entry. getAccountList assembles the list off the main thread from
 * three sources: mail sessions, mail sessions that carry a site bundle, and each customer
 * session's bundles. Sites are merged by id. The result is published through accountList once at
 * construction and again after each onRefresh. Each item's selected flag is read from
 * sessionsManager.currentSession when the list is built, so it reflects the session as of the last
 * build.
 */
package to.go.bratanix.account

import unnamed.Account
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import email.titan.app.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionsManager
import unnamed.AppBuildConfig
import unnamed.BundleService
import unnamed.BundleWithOrders
import unnamed.ConsumableValue
import unnamed.CustomerSite
import unnamed.EmailUtils
import unnamed.LoggerFactory
import unnamed.MailSessionManager
import unnamed.MailSite
import unnamed.RefreshBundleService
import unnamed.RequestIdCounter
import unnamed.TrackedItem
import unnamed.DeviceInfoSource
import unnamed.SuiteEventManager

class SwitchAccountDialogViewModel(
    private val sessionsManager: SessionsManager,
    private val eventManager: SuiteEventManager,
    private val mailSessionManager: MailSessionManager,
    private val refreshBundleService: RefreshBundleService,
    private val sessionAttributesProvider: DeviceInfoSource
) : ViewModel() {
    companion object {
        private val logger = LoggerFactory.getLogger(SwitchAccountDialogViewModel::class.java, "switch-account")
    }

    private val disposables = CompositeDisposable()
    private val accounts = MutableLiveData<List<AccountListItem>>()

    val accountList: LiveData<List<AccountListItem>>
        get() = accounts

    /**
     * These four flags are computed once when the view model is created, so a later session switch
     * does not change them.
     */
    val isMailSession = sessionsManager.currentSession is SessionSelection.MailSelection
    val hasAccounts = sessionsManager.getCustomerIds().isNotEmpty()
    val showMailAndAccounts = isMailSession && hasAccounts
    val showCustomerOnly = isMailSession && !hasAccounts
    /**
     * refreshing and refreshResult are exposed read-only but hold MutableLiveData instances, which
     * onRefresh casts back to set their values.
     */
    val refreshing: LiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Errors come straight from the refresh service's LiveData, so they are shared with any other
     * observer of refreshEvents.
     */
    val errors: LiveData<ConsumableValue<String>> = refreshBundleService.refreshEvents
    val refreshResult: LiveData<Boolean> = MutableLiveData<Boolean>()

    fun isActiveMailAccount(mailId: Long): Boolean {
        val session = sessionsManager.currentSession
        return session is SessionSelection.MailSelection && session.mailId == mailId
    }

    fun isActiveCustomerSite(customerId: Long, bundleId: Long): Boolean {
        val session = sessionsManager.currentSession
        return session is SessionSelection.CustomerSelection && session.customerId == customerId && session.bundleId == bundleId
    }

    /**
     * Unlike the flags above, this re-reads the mail sessions on every access.
     */
    val accountCount: Int
        get() = sessionsManager.getMailSessions().size

    /**
     * accountList holds no value until this first build completes.
     */
    init {
        viewModelScope.launch {
            accounts.value = getAccountList()
        }
    }

    fun onRefresh() {
        viewModelScope.launch {
            (refreshing as MutableLiveData<Boolean>).value = true
            val result = refreshBundleService.refreshBundles()
            (refreshResult as MutableLiveData<Boolean>).value = result
            accounts.value = getAccountList()
            (refreshing as MutableLiveData<Boolean>).value = false
        }
        // The event is sent without waiting for the coroutine launched above, so the refresh may
        // not have finished when it fires.
        eventManager.onAccountsRefreshed()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun onRetry() {
        eventManager.retry()
    }

    /**
     * Example: with two mail sessions and one customer site, the list is Header, two AccountItems,
     * Divider, Header(your_sites) and the merged sites. With no customer sites, the sites section
     * is left out entirely, even if mail-derived site items exist.
     */
    suspend fun getAccountList(): List<AccountListItem> = withContext(Dispatchers.IO) {
        // Mail accounts
        val mailAccounts = buildAccountItems()
        val siteMailAccounts = buildMailSiteItems()
        // Customer sites
        val customerSiteList = getCustomerSites()

        // The merge is computed even when the sites section is then skipped.
        val allSiteItems = mergeSites(siteMailAccounts, customerSiteList)
        val list = mutableListOf<AccountListItem>()
        if (mailAccounts.isNotEmpty()) {
            list.add(
                AccountListItem.Header(
                    if (AppBuildConfig.getProduct().isNeo) R.string.your_mailboxes else R.string.my_accounts
                )
            )
            list.addAll(mailAccounts)
        }
        if (customerSiteList.isNotEmpty()) {
            // A Divider is added only when the mail section above was added.
            if (list.isNotEmpty()) list.add(AccountListItem.Divider)
            list.add(AccountListItem.Header(R.string.your_sites))
            list.addAll(allSiteItems)
        }

        return@withContext list
    }

    /**
     * Keeps the first mail site for each id, then appends only those customer sites whose id is
     * not already taken. Example: mail ids [a, a, b] and customer ids [b, c] give [a, b, c], where
     * b is the mail entry. Duplicates among the customer sites themselves are not removed.
     */
    private fun mergeSites(
        siteMailAccounts: List<AccountListItem.SiteItem>,
        customerSiteList: List<AccountListItem.SiteItem>
    ): List<AccountListItem.SiteItem> {
        val seen = mutableSetOf<String>()
        // seen.add returns false for an id already present, so the filter drops every later
        // repeat.
        val unique = siteMailAccounts.filter { item -> seen.add(item.site.id) }
        val finalSiteItems = unique.toMutableList()
        val mailSiteIds = finalSiteItems.map { it.site.id }
        for (item in customerSiteList) {
            if (item.site.id !in mailSiteIds) {
                finalSiteItems.add(item)
            }
        }
        return finalSiteItems
    }

    // Account info
    private fun buildAccountItems(): List<AccountListItem.AccountItem> {
        // Produces one AccountItem per mail session, in getMailSessions order. An item is selected
        // when its mailIdNumber matches the current MailSelection.
        return sessionsManager.getMailSessions().map { mailSession ->
            val tokenInfo = mailSession.authToken
            val id = mailSession.featureFlags.mailIdNumber
            val emailAddress = mailSession.emailAddress
            val display = tokenInfo.getDisplayName()
            val initials = tokenInfo.getCachedEmail()
            val account = Account(id, emailAddress, display, initials)
            AccountListItem.AccountItem(account, isActiveMailAccount(id))
        }
    }

    // Mail site info
    private fun buildMailSiteItems(): List<AccountListItem.SiteItem> {
        // Only sessions whose token reports a site bundle become site items. The email is passed
        // both normalized by EmailUtils and raw.
        return sessionsManager.getMailSessions()
            .filter { session ->
                session.authToken.hasSiteBundle()
            }
            .map { session ->
                val mailId = session.featureFlags.mailIdNumber
                val accountId = session.authToken.getAccountIdOrDefault()
                val email = session.emailAddress
                val normalizedEmail = EmailUtils.normalize(email)
                val mailSite = MailSite(mailId, accountId, normalizedEmail, email)
                AccountListItem.SiteItem(mailSite, isActiveMailAccount(mailId))
            }
    }

    /**
     * Bundles are sorted by createdAt before mapping, and the domain name fills both name
     * arguments of CustomerSite. An item is selected only when the current CustomerSelection
     * matches both customerId and bundleId.
     */
    suspend fun siteItems(customerId: Long, bundleService: BundleService): List<AccountListItem.SiteItem> {
        return bundleService.getBundlesWithOrders()
            .sortedWith(SortKeyComparator())
            .map { vendorWithRecentOrders ->
                val bundleId = vendorWithRecentOrders.bundle.id
                val siteName = vendorWithRecentOrders.bundle.domainName
                val site = CustomerSite(customerId, bundleId, siteName, siteName)
                AccountListItem.SiteItem(site, isActiveCustomerSite(customerId, bundleId))
            }
    }

    /**
     * Items from each customer session are concatenated in getCustomerSessions order, with one
     * siteItems call per session.
     */
    private suspend fun getCustomerSites(): List<AccountListItem.SiteItem> {
        val siteItemList = mutableListOf<AccountListItem.SiteItem>()
        sessionsManager.getCustomerSessions().forEach { customerSession ->
            val customerId = customerSession.customerId
            val bundleService = customerSession.bundleRepository
            val items = siteItems(customerId, bundleService)
            siteItemList.addAll(items)
        }
        return siteItemList
    }

    /**
     * The account id of the current mail component is read before and after switching. Session end
     * is tracked only when both ids are non-null and differ. Example: reselecting the active
     * account, with ids 5 and 5, tracks nothing and leaves the request counter untouched.
     */
    fun onAccountSelected(account: Account) {
        val previousAccountId =
            sessionsManager.getCurrentMailComponent()?.featureFlags?.accountId
        sessionsManager.selectMailSession(account.id)
        val selectedAccountId =
            sessionsManager.getCurrentMailComponent()?.featureFlags?.accountId
        if (previousAccountId != null && selectedAccountId != null && previousAccountId != selectedAccountId) {
            // The end is recorded on the newly selected session's state, passing the previous
            // account id.
            sessionsManager.getSessionState(account.id)
                ?.trackSessionEnd(sessionAttributesProvider.userType, previousAccountId)
            RequestIdCounter.resetCounter()
        }
    }

    fun onSiteSelected(site: TrackedItem) {
        if (site is CustomerSite) {
            val customerId = site.customerId
            // The old session's end is tracked before the session is switched. customerId must be
            // non-null here, or !! throws.
            val customerTracking = sessionsManager.getBundleState(customerId, site.timestamp)
            customerTracking?.trackSessionEnd(
                sessionAttributesProvider.userType,
                sessionAttributesProvider.customerId!!
            )

            // The same customerId and timestamp pair that was used for the tracking lookup selects
            // the new bundle session.
            sessionsManager.selectBundleSession(customerId, site.timestamp)
        } else if (site is MailSite) {
            // The lookup uses the mail id of the site being selected. Because of the safe call,
            // the !! argument is evaluated only when a state is found.
            val session = sessionsManager.getSessionState(site.mailId)
            session?.trackSessionEnd(
                sessionAttributesProvider.userType,
                sessionAttributesProvider.customerId!!
            )

            // Sites that are neither CustomerSite nor MailSite fall through both branches and
            // change nothing.
            sessionsManager.selectMailSession(site.mailId)
        }
    }

    private class SortKeyComparator : Comparator<BundleWithOrders> {
        /**
         * Orders bundles by ascending createdAt. sortedWith is stable, so bundles with equal
         * createdAt keep the order the repository returned them in.
         */
        override fun compare(x: BundleWithOrders, y: BundleWithOrders): Int {
            return compareValues(x.bundle.createdAt, y.bundle.createdAt)
        }
    }
}
