/*
 * Tears down one customer's session: it removes the session, cancels its coroutine scope, disposes
 * its Rx subscriptions and empties its database. Teardown runs on resetCustomer, on logout after
 * the session API call, or when the network interceptor reports an invalid token. For a token
 * error, a lock and a flag let only one teardown be queued, and none is queued once the disposable
 * set is already disposed. After that teardown, the login screen opens with a session-expired
 * message.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import email.titan.app.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import to.go.app.utils.network.FMErrorType
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.session.SessionsManager
import to.go.db.CustomerDatabase
import io.reactivex.rxkotlin.addTo

class CustomerLogoutService(
    networkErrorInterceptor: NetworkErrorInterceptor,
    private val sessionsManager: SessionsManager,
    private val sessionAPI: ApiCaller,
    private val customerId: Long,
    private val sessionCoroutineScope: CoroutineScope,
    private val compositeDisposable: CompositeDisposable,
    private val database: CustomerDatabase,
    private val context: Context,
    private val appScopedPreAuthEventManager: AppScopedPreAuthEventManager,
    private val email: String
) {

    private val lock = Object()

    /**
     * Set once under the lock and never cleared, so each instance runs at most one error-triggered
     * teardown.
     */
    private var clearingQueued = false

    private val handledErrorTypes = arrayOf(FMErrorType.CustomerInvalidToken)

    init {
        val errorReceiverDisposable = networkErrorInterceptor.addErrorListener(::onErrorReceived)
        // The listener is kept in the composite disposable, so the dispose in clearAllData also
        // stops error delivery.
        errorReceiverDisposable.addTo(compositeDisposable)
    }

    private fun clearAllData() {
        logger.debug("clear all data from customer: $customerId")
        sessionsManager.removeCustomerSession(customerId)
        sessionCoroutineScope.cancel()
        compositeDisposable.dispose()
        database.clearAllTables()
    }

    fun resetCustomer() {
        clearAllData()
    }

    suspend fun logout() {
        // If invokeApi throws, the exception propagates and both the clearing and the logout event
        // are skipped.
        withContext(Dispatchers.IO) {
            sessionAPI.invokeApi()
            clearAllData()
        }
        appScopedPreAuthEventManager.onCustomerLogout(email)
    }

    @SuppressLint("CheckResult")
    private fun onErrorReceived(
        statusCode: Int,
        error: FMError
    ) {
        logger.warn("error received: $statusCode, error: $error")
        if (error.errorType !in handledErrorTypes)
            return
        synchronized(lock) {
            // A disposed set or an already queued clearing means clearing is not queued again.
            if (!compositeDisposable.isDisposed && !clearingQueued) {
                clearingQueued = true
                // No observeOn follows, so openLoginActivity runs on the io thread. The returned
                // Disposable is not kept, which the CheckResult suppression covers.
                Completable.fromAction(::clearAllData)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ::openLoginActivity,
                        { logger.error("Failed to logout customer", it) }
                    )
            }
        }
    }

    private fun openLoginActivity() {
        logger.debug("opening login activity")
        val intent = LoginActivity.createIntent(
            context,
            context.getString(R.string.session_expired_title),
            context.getString(R.string.session_expired_description)
        )
        // Passes whether any sessions remain, together with the session-expired login intent.
        context.startHomeWithLogin(
            sessionsManager.hasSessions(),
            intent
        )
    }

    companion object {
        private val logger = LoggerFactory.getLogger(CustomerLogoutService::class.java, "logout-customer")
    }
}
