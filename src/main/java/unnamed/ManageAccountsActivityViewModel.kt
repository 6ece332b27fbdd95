/*
 * Builds a sectioned list of mailbox and customer accounts for an account-management screen and
 * handles logging out or unlinking them. fetchLoggedInSessions runs once from init and again after
 * each successful removal, publishing its result to accountItems. Each removal clears the matching
 * selected or pending value, sets isLoading, runs the logout or unlink in viewModelScope, posts a
 * one-shot error event on failure and then resets isLoading. The public LiveData fields are
 * read-only types that are cast back to MutableLiveData internally to be written.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import email.titan.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import to.go.bratanix.session.SessionsManager
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.ViewModel

class ManageAccountsActivityViewModel(private val sessionsManager: SessionsManager, private val customerSessionManager: CustomerComponentManager) :
    ViewModel() {
    companion object {
        private val logger = LoggerFactory.getLogger(ManageAccountsActivityViewModel::class.java, "manage-accounts")
    }

    val accountItems: LiveData<List<ManageAccountItem>> = MutableLiveData()
    val selectedAccount: LiveData<Account> = MutableLiveData()
    val selectedCustomer: LiveData<Customer> = MutableLiveData()
    val pendingAccount: LiveData<Account> = MutableLiveData()
    val isLoading: LiveData<Boolean> = MutableLiveData(false)
    val errorMessage: LiveData<ConsumableValue<String>> = MutableLiveData()
    val errorResourceId: LiveData<ConsumableValue<Int>> = MutableLiveData()

    private val disposables = CompositeDisposable()
    /**
     * Captured once at construction, so hasSessionChanged compares later sessions against this one
     * only.
     */
    private val initialSessionId = sessionsManager.currentSession

    init {
        viewModelScope.launch {
            fetchLoggedInSessions()
        }
    }

    /**
     * Empty sections are left out entirely. For example, two logged-in accounts, one Gmail account
     * and no customers give [mailbox title, conversation, conversation, thread], and no separator.
     * Exceptions from the customer fetch propagate to the caller.
     */
    suspend fun fetchLoggedInSessions() {
        val items = mutableListOf<ManageAccountItem>()

        // mailboxes: logged-in and gmail accounts
        val emailAccounts = loggedInAccounts.map { ManageAccountItem.ConversationItem(it) } +
                sortedAccounts.map { ManageAccountItem.ThreadItem(it) }
        if (emailAccounts.isNotEmpty()) {
            items.add(ManageAccountItem.TitleItem(R.string.your_mailboxes))
            items.addAll(emailAccounts)
        }

        // customer accounts
        val customerAccounts = getCustomerAccounts().map { ManageAccountItem.HeaderItem(it) }
        if (customerAccounts.isNotEmpty()) {
            // A separator is added only when a mailbox section already precedes the customer
            // section.
            if (items.isNotEmpty()) {
                items.add(ManageAccountItem.SeparatorItem)
            }
            items.add(ManageAccountItem.TitleItem(R.string.your_customer_accounts))
            items.addAll(customerAccounts)
        }

        (accountItems as MutableLiveData<List<ManageAccountItem>>).value = items
    }

    private val loggedInAccounts: List<Account>
        get() = sessionsManager.loggedInAccounts()

    /**
     * Gmail entries from every mail session are flattened into one list, and duplicates across
     * sessions are kept.
     */
    private val gmailAccounts: List<GmailInfo>
        get() = sessionsManager.getMailSessions()
            .map { it.httpClient }
            .flatMap { it.gmailAccounts }

    /**
     * Bundles are fetched one session at a time, in the order getCustomerSessions returns. Each
     * customer's domain names come from its bundles' domainName.
     */
    private suspend fun getCustomerAccounts(): List<Customer> {
        val customers = mutableListOf<Customer>()

        sessionsManager.getCustomerSessions().forEach { customerSession ->
            val id = customerSession.customerId
            val email = customerSession.customerInfo.email
            val name = customerSession.customerInfo.name
            val bundles = customerSession.bundleRepository.getBundlesWithOrders()

            customers.add(Customer(id, email, name, bundles.map { it.bundle.domainName }))
        }

        return customers
    }

    /**
     * Gmail entries are ordered by ascending id before being turned into Account objects, so
     * thread items appear in a stable order.
     */
    private val sortedAccounts: List<Account>
        get() = gmailAccounts
            .sortedWith(AccountIdComparator())
            .map { gmailAccount ->
                Account(gmailAccount.gaid, gmailAccount.id, gmailAccount.email, "")
            }


    private class AccountIdComparator : Comparator<GmailInfo> {
        override fun compare(a: GmailInfo, b: GmailInfo): Int {
            return compareValues(a.id, b.id)
        }
    }

    /**
     * Has the session changed since the view model was created?
     */
    fun hasSessionChanged(): Boolean {
        return sessionsManager.currentSession != initialSessionId
    }

    fun clearSelectedAccount() {
        (selectedAccount as MutableLiveData<Account>).value = null
    }

    fun setSelectedAccount(account: Account) {
        (selectedAccount as MutableLiveData<Account>).value = account
    }

    fun setSelectedCustomer(customer: Customer) {
        (selectedCustomer as MutableLiveData<Customer>).value = customer
    }

    /**
     * Each gmail account's gaid is compared with the Int argument widened to Long. The httpClient
     * of the first matching session is returned, or null when none matches.
     */
    private fun findSessionByGaid(gaid: Int): GmailSyncService? {
        return sessionsManager.getMailSessions().find { mainSession ->
            mainSession.httpClient.gmailAccounts.map { gmailAccount ->
                gmailAccount.gaid
            }.any { it == gaid.toLong() }
        }?.httpClient
    }

    /**
     * Removes an account and its associated session
     */
    fun removeAccount(account: Account) {
        clearSelectedAccount()
        // With no mail session for the id, the method returns after clearing the selection and
        // leaves isLoading untouched.
        val mainSession = sessionsManager.getMailSession(account.id) ?: return
        (isLoading as MutableLiveData<Boolean>).value = true
        val logoutService = mainSession.notificationManager
        viewModelScope.launch {
            // isLoading is reset after success or after a handled failure, but not when the
            // coroutine is cancelled.
            try {
                logoutService.logout()
                fetchLoggedInSessions()
            } catch (e: CancellationException) {
                // Rethrowing keeps viewModelScope cancellation working. Without it, the Throwable
                // catch would swallow it and post a removal error.
                throw e // Do not suppress cancellation
            } catch (e: Throwable) {
                (errorResourceId as MutableLiveData<ConsumableValue<Int>>).postEvent(R.string.unable_to_remove_account)
            }
            (isLoading as MutableLiveData<Boolean>).value = false
        }
    }

    fun removeCustomer(customer: Customer) {
        (selectedCustomer as MutableLiveData<Customer>).value = null
        // The customer is looked up through customerSessionManager rather than sessionsManager. An
        // unknown id returns without showing loading.
        val customerSession = customerSessionManager.findComponent(customer.customerId) ?: return

        viewModelScope.launch {
            (isLoading as MutableLiveData<Boolean>).value = true
            try {
                customerSession.logoutService.logout()
                fetchLoggedInSessions()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                (errorResourceId as MutableLiveData<ConsumableValue<Int>>).postEvent(R.string.unable_to_remove_account)
            }
            (isLoading as MutableLiveData<Boolean>).value = false
        }
    }

    fun setPendingAccount(account: Account) {
        (pendingAccount as MutableLiveData<Account>).value = account
    }

    fun removeGmailAccount(account: Account) {
        (pendingAccount as MutableLiveData<Account>).value = null
        // account.id is narrowed to Int both for the lookup and for the unlink call, and
        // findSessionByGaid widens it back to Long.
        val syncService = findSessionByGaid(account.id.toInt()) ?: return
        (isLoading as MutableLiveData<Boolean>).value = true
        viewModelScope.launch {
            try {
                // Suspends until the Rx unlink completes. On success the list is refreshed and the
                // removed account's email is posted through errorMessage.
                syncService.unlink(account.id.toInt()).await()
                fetchLoggedInSessions()
                (errorMessage as MutableLiveData<ConsumableValue<String>>).postEvent(account.email)
            } catch (e: CancellationException) {
                throw e // Do not suppress cancellation
            } catch (e: Throwable) {
                // Only the Gmail path logs the failure before posting the generic error resource.
                logger.error("gmail account unlink failed", e)
                (errorResourceId as MutableLiveData<ConsumableValue<Int>>).postEvent(R.string.unable_to_remove_account)
            }
            (isLoading as MutableLiveData<Boolean>).value = false
        }
    }


    /**
     * Disposing here ends any Rx subscriptions held in disposables when the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
