/*
 * Logs one mail account out, either when logout() is called or when the network error interceptor
 * reports a password change, authentication error or invalid token. Both paths run clearAllData,
 * which cancels notifications, disposes subscriptions, removes the session and its files, cancels
 * the session coroutine scope, closes the calendar delta service, cancels queued work and resets
 * the request id counter. Disposing compositeDisposable also marks that cleanup has run: the error
 * path checks it under a lock before clearing, then starts home with a login intent.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import email.titan.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import to.go.app.utils.network.FMErrorType
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.session.SessionsManager
import to.go.db.ContactsDatabase
import to.go.db.MailDatabase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxkotlin.addTo

class LogoutService(
    networkErrorInterceptor: NetworkErrorInterceptor,
    private val mailIdNumber: Long,
    private val sessionsManager: SessionsManager,
    private val sessionAPI: ApiCaller,
    private val notificationUtils: NotificationHelper,
    private val sessionFileUtils: SessionFileUtils,
    private val compositeDisposable: CompositeDisposable,
    private val workQueue: WorkQueue,
    private val sessionCoroutineScope: CoroutineScope,
    private val mailType: ResourceType.MailType,
    private val mailDatabase: MailDatabase,
    private val contactsDatabase: ContactsDatabase,
    private val calendarSdk: CalendarServices,
    private val context: Context,
    private val appScopedPreAuthEventManager: AppScopedPreAuthEventManager,
    private val email: String
) {

    companion object {
        private val logger = LoggerFactory.getLogger(LogoutService::class.java, "logout-mail")
    }

    private val lock = Any()

    /**
     * Only these error types trigger a logout; any other error is just logged.
     */
    private val logoutErrors = arrayOf(
        FMErrorType.PasswordChanged,
        FMErrorType.AuthenticationError,
        FMErrorType.InvalidToken
    )

    init {
        // The listener's disposable joins compositeDisposable, so it is disposed along with the
        // session's other subscriptions during cleanup.
        networkErrorInterceptor.addErrorListener { statusCode, error ->
            onErrorReceived(statusCode, error)
        }.addTo(compositeDisposable)
    }

    private fun clearAllData() {
        logger.debug("clear all data from account: $mailIdNumber")

        cancelNotifications()
        invalidateSession()
        scheduleCleanup()

        RequestIdCounter.resetIid()
    }

    private fun cancelNotifications() {
        logger.debug("cancel all notifications of account: $mailIdNumber")
        notificationUtils.cancelAllNotifications()
    }

    private fun scheduleCleanup() {
        workQueue.cancelAll()
    }

    private fun invalidateSession() {
        logger.debug("invalidate session of account: $mailIdNumber")
        // Disposed first; after this, onErrorReceived sees isDisposed and ignores further logout
        // errors.
        compositeDisposable.dispose()
        sessionsManager.removeMailSession(mailIdNumber)
        sessionFileUtils.deleteFiles()
        sessionCoroutineScope.cancel()
        onLogoutFinished()
    }

    private fun onLogoutFinished() {
        calendarSdk.deltaService.close()
    }

    suspend fun logout() {
        // If invokeApi throws, local data is not cleared, onMailboxLogout is not called and the
        // exception reaches the caller.
        withContext(Dispatchers.IO) {
            sessionAPI.invokeApi()
            clearAllData()
        }
        appScopedPreAuthEventManager.onMailboxLogout(email)
    }

    /**
     * Receives any failure of clearAllData on the error path, in which case the login screen is
     * not opened.
     */
    private object LogoutErrorLogger {
        fun logError(e: Throwable) {
            logger.error("Failed to logout user", e)
        }
    }

    @SuppressLint("CheckResult")
    private fun onErrorReceived(statusCode: Int, fmError: FMError) {
        logger.warn("error received: $statusCode, error: $fmError")

        if (fmError.errorType in logoutErrors) {
            synchronized(lock) {
                if (compositeDisposable.isDisposed) {
                    return
                }
                // With no subscribeOn, fromAction runs clearAllData on this thread while the lock
                // is held, so a concurrent error waits and then finds the disposable disposed;
                // observeOn moves only the completion and error callbacks to the computation
                // scheduler.
                Completable.fromAction {
                    clearAllData()
                }
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        { openLoginActivity(fmError) },
                        LogoutErrorLogger::logError
                    )
            }
        }
    }

    private fun openLoginActivity(fmError: FMError) {
        logger.debug("opening login activity on error: $fmError")

        // A password change gets its own title and text; authentication and token errors both show
        // the session-expired message.
        val intent = if (fmError.errorType == FMErrorType.PasswordChanged) {
            val title = context.getString(R.string.logout_on_password_change_title)
            val description = context.getString(R.string.logout_on_password_change_description)
            LoginActivity.createIntent(
                context,
                title,
                description
            )
        } else {
            val title = context.getString(R.string.session_expired_title)
            val description = context.getString(R.string.session_expired_description)
            LoginActivity.createIntent(
                context,
                title,
                description
            )
        }

        // hasSessions is read after this account's session was removed, so it reflects whether
        // other sessions remain.
        context.startHomeWithLogin(sessionsManager.hasSessions(), intent)
    }
}
