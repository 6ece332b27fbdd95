/*
 * Persists the device's stored mailboxes and customer accounts in a key-value store and tracks
 * which one is selected. Mail ids map to emails, and customer ids map to their chosen bundle. Two
 * persisted ids, one for the current mail and one for the current customer, hold the selection,
 * with 0 meaning none. Both ids feed sessionObservable, which passes each pair through
 * createSelection. Removing the selected session falls back to another one, and per-email login
 * success and failure times are kept alongside.
 */
package to.go.bratanix.session

import android.content.Context
import java.util.Date
import java.util.concurrent.TimeUnit
import unnamed.KeyValueStore
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import unnamed.ObservableValue
import io.reactivex.rxkotlin.Observables
import unnamed.PreferenceDelegate
import unnamed.PropertyDelegate
import unnamed.asObservable
import unnamed.json

class SessionListStore(context: Context) {
    private val preferences = KeyValueStore(context, null, "session-list-store", 1)

    private val changeSignal: CompositeDisposable = CompositeDisposable()
    var secondOrConsequentLoginOnDevice: Boolean by PreferenceDelegate(preferences, "second-or-consequent-login-key", Boolean::class, null)

    /**
     * The maps are stored as JSON and replaced whole on each write, so updates copy the map with
     * toMutableMap, change the copy and assign it back.
     */
    private var _numberEmailMap: Map<Long, String> by PropertyDelegate(preferences.json("id-email-map-key", emptyMap<Long, String>()))
    private var loginFailedEmailMap: Map<String, Long> by PropertyDelegate(preferences.json("login-failed-map-key", emptyMap<String, Long>()))
    private var hasSuccessfulLoginEmailMap: Map<String, Boolean> by PropertyDelegate(preferences.json("successful-login-map-key", emptyMap<String, Boolean>()))
    private var customerSelectedBundleMap: Map<Long, Long> by PropertyDelegate(preferences.json("customer-selected-bundle-map", emptyMap<Long, Long>()))

    /**
     * The delegated currentMailId property and sessionObservable both read through this source.
     */
    private val currentMailIdSource: ObservableValue<Long> = ObservableValue(PreferenceDelegate(preferences, "current-mail-id-key", Long::class, null))
    private var currentMailId: Long by currentMailIdSource
    private val currentCustomerIdSource: ObservableValue<Long> = ObservableValue(PreferenceDelegate(preferences, "current-customer-id-key", Long::class, null))
    private var currentCustomerId: Long by currentCustomerIdSource

    /**
     * Null when the current mail id has no stored email.
     */
    val currentEmail get() = _numberEmailMap[currentMailId]
    val customerIds get() = customerSelectedBundleMap.keys
    val mailIdEmails get() = _numberEmailMap

    /**
     * Emits only once both ids have a value, then again on each change of either.
     */
    val sessionObservable: Observable<SessionSelection> = Observables.combineLatest(currentMailIdSource.asObservable(changeSignal), currentCustomerIdSource.asObservable(changeSignal)) {
        mailId: Long, customerId: Long ->
        createSelection(mailId, customerId)
    }

    /**
     * Guards the read-copy-write of the id-email and customer-bundle maps so that concurrent adds
     * and removes don't drop each other's entries.
     */
    val lock = Any()

    /**
     * Prefers the first stored mailbox, then the first stored customer. Otherwise it clears both
     * ids to 0, which createSelection reads as EmptySelection.
     */
    fun selectFallbackSession() {
        when {
            _numberEmailMap.isNotEmpty() -> {
                currentMailId = _numberEmailMap.entries.first().key
                currentCustomerId = 0L
            }

            customerSelectedBundleMap.isNotEmpty() -> {
                currentMailId = 0L
                currentCustomerId = customerSelectedBundleMap.keys.first()
            }
            else -> {
                currentCustomerId = 0L
                currentMailId = 0L
            }
        }
    }

    /**
     * Unlike addCustomerSession, this leaves the current selection unchanged and overwrites any
     * bundle already stored for customerId.
     */
    fun putCustomerBundle(customerId: Long, bundleId: Long) {
        synchronized(lock) {
            customerSelectedBundleMap = customerSelectedBundleMap.toMutableMap().apply { put(customerId, bundleId) }
        }
    }

    fun putSuccessfulLogin(email: String, isSuccessful: Boolean) {
        hasSuccessfulLoginEmailMap = hasSuccessfulLoginEmailMap.toMutableMap().apply {
            put(email, isSuccessful)
        }
    }

    fun putIdEmail(idNumber: Long, email: String) {
        synchronized(lock) {
            _numberEmailMap = _numberEmailMap.toMutableMap().apply { put(idNumber, email) }
        }
    }

    /**
     * Keeps only the latest failure time per email, in epoch milliseconds, for
     * hasRecentLoginFailure to compare against now.
     */
    fun recordLoginFailure(email: String) {
        loginFailedEmailMap = loginFailedEmailMap.toMutableMap().apply {
            put(email, System.currentTimeMillis())
        }
    }

    /**
     * A non-zero mail id wins even if a customer id is also set. For example, (0, 7) with bundle 3
     * stored for 7 gives CustomerSelection(7, 3). A selected customer must have a stored bundle,
     * or the !! throws.
     */
    fun createSelection(mailIdNumber: Long = currentMailId, customerId: Long = currentCustomerId): SessionSelection = when {
        mailIdNumber != 0L -> SessionSelection.MailSelection(mailIdNumber)
        customerId != 0L -> {
            val bundleId: Long? = customerSelectedBundleMap[customerId]
            SessionSelection.CustomerSelection(customerId,
                bundleId!!)
        }
        else -> SessionSelection.EmptySelection
    }

    fun getBundleForCustomer(customerId: Long): Long? = customerSelectedBundleMap[customerId]

    /** No mailbox and no customer is stored. */
    fun isEmpty(): Boolean = _numberEmailMap.isEmpty() && customerSelectedBundleMap.isEmpty()

    // True when the last failed login for this email was within the past 24 hours
    fun hasRecentLoginFailure(email: String) = loginFailedEmailMap[email]?.run {
        val now = Date(System.currentTimeMillis()).time
        val lastAttempt = Date(loginFailedEmailMap[email]!!).time
        // toHours truncates, so a failure 24 h 59 min ago gives 24 and still counts as recent,
        // while one 25 h ago gives 25 and does not.
        val diff = TimeUnit.MILLISECONDS.toHours(now - lastAttempt)
        diff <= 24
    } ?: false

    fun getSuccessfulLogin(email: String): Boolean? {
        return hasSuccessfulLoginEmailMap[email]
    }

    /**
     * The removal and the fallback run under one lock, so no add can slip in between them.
     */
    fun removeCustomerSession(customerId: Long) {
        synchronized(lock) {
            customerSelectedBundleMap = customerSelectedBundleMap.toMutableMap().apply { remove(customerId) }
            if (currentCustomerId == customerId) {
                selectFallbackSession()
            }
        }
    }

    fun removeMailSession(mailId: Long) {
        synchronized(lock) {
            _numberEmailMap = _numberEmailMap.toMutableMap().apply { remove(mailId) }
            if (currentMailId == mailId) {
                selectFallbackSession()
            }
        }
    }

    fun addCustomerSession(customerId: Long, bundleId: Long) {
        synchronized(lock) {
            customerSelectedBundleMap = customerSelectedBundleMap.toMutableMap().apply { put(customerId, bundleId) }
            selectCustomer(customerId)
        }
    }

    /**
     * Setting one id and zeroing the other keeps at most one selection non-zero.
     */
    fun selectCustomer(customerId: Long) {
        currentCustomerId = customerId
        currentMailId = 0L
    }

    fun selectMail(mailId: Long) {
        currentMailId = mailId
        currentCustomerId = 0L
    }

    companion object
}
