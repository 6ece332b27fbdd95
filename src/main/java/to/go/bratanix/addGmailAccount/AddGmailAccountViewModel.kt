/*
 * Drives the flow that links a Gmail account for forwarding: the Compose `screenState` picks which
 * screen is shown, and two one-shot LiveData events tell the UI when to start the internal flow
 * and how authentication ended. Starting or retrying the flow sets the state and posts
 * `internalFlowEvent`. Once the UI holds an `AuthorizationResult`, it calls `authenticateGmail`,
 * which runs on the IO scheduler. On success that call syncs the origin account's client and posts
 * to `authenticationResult`; on failure it moves `screenState` to one of two error screens. The Rx
 * subscription is kept in `disposables`, which `onCleared` disposes.
 */
package to.go.bratanix.addGmailAccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import to.go.bratanix.session.SessionsManager
import unnamed.AddGmailScreen
import unnamed.AuthErrorCodes
import com.google.android.gms.auth.api.identity.AuthorizationResult
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.ConsumableValue
import unnamed.FolderService
import unnamed.GmailAuthHelper
import unnamed.GmailSyncService
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import androidx.compose.runtime.mutableStateOf
import unnamed.PendingEvents
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import unnamed.postEvent

class AddGmailAccountViewModel(
    private val sessionsManager: SessionsManager,
    private val medusaEventManager: MailEventReporter,
    private val gmailSyncService: GmailSyncService,
    private val folderService: FolderService,
    val forwardingReceiverEmail: String,
    private val source: String,
    private val originEmail: String,
) : ViewModel() {
    /**
     * Takes only the per-launch values; the caller's factory supplies the other constructor
     * arguments.
     */
    interface AddGmailAccountViewModelFactory {
        fun create(source: String, originEmail: String): AddGmailAccountViewModel
    }

    companion object {
        private val logger = LoggerFactory.getLogger(AddGmailAccountViewModel::class.java, "add-gmail-account-fragment-view-model")
    }

    private val disposables = CompositeDisposable()
    /**
     * Declared as read-only LiveData but backed by a MutableLiveData, which this class casts back
     * in order to post events.
     */
    val internalFlowEvent: LiveData<ConsumableValue<Boolean>> = MutableLiveData()
    val authenticationResult: LiveData<ConsumableValue<Boolean>> = MutableLiveData()
    val pendingEvents = PendingEvents()

    /**
     * Starts on the bring-emails screen; the show and start methods below are the only writers in
     * this class.
     */
    val screenState = mutableStateOf(AddGmailScreen.SHOW_BRING_EMAILS_SCREEN)

    override fun onCleared() {
        // Disposing cancels any authentication still running, so no callback touches state after
        // the ViewModel is cleared.
        disposables.dispose()
    }

    fun authenticateGmail(gmail: String, authorizationResult: AuthorizationResult) {
        // Resolved before subscribing, so a missing session for `originEmail` throws here, at the
        // call, rather than inside the Rx chain.
        val originGmailService = getSessionForEmail(originEmail).httpClient
        // For example, source "settings" becomes "settings_android".
        val sourceStringWithPlatform = "${source}_android"

        GmailAuthHelper.create(gmail, gmail, authorizationResult, medusaEventManager, gmailSyncService, folderService, sourceStringWithPlatform).subscribeOn(Schedulers.io()).subscribe({
            logger.info("gmail internal authentication successful original: $originEmail, selected: $forwardingReceiverEmail")
            originGmailService.sync()
            (authenticationResult as MutableLiveData<ConsumableValue<Boolean>>).postEvent(originEmail == forwardingReceiverEmail)
        },
            {
                logger.error("gmail internal authentication error ", it)
                val nestedException = it.cause
                // Two checks can pick the scope screen: the error itself, or its cause's message
                // matching the insufficient-scopes event name. Every other error leads to the
                // generic failure screen.
                if (AuthErrorCodes.isScopeError(it) || nestedException?.message == AuthErrorCodes.INSUFFICIENT_SCOPES.eventName) showInsufficientScopeErrorScreen() else showAuthenticationFailedScreen()
            },
        ).addTo(disposables)
    }

    /**
     * Both lookups use `!!`, so an email with no mail id or no session throws a
     * NullPointerException.
     */
    fun getSessionForEmail(email: String) = sessionsManager.getMailId(email)!!.let { sessionsManager.getMailSession(it)!! }

    fun logPopupNotShown() =
        medusaEventManager.trackGoogleForwardAuthFailed("popup_not_shown")

    fun logRetrySource(source: String) = medusaEventManager.trackGoogleForwardRetryAttempted(source)

    fun logFlowStart() = medusaEventManager.trackGoogleForwardTipsCancelled(source)

    fun logFlowCompleted() = medusaEventManager.trackGoogleForwardTipsContinued(source)

    fun showAuthenticationFailedScreen() {
        screenState.value = AddGmailScreen.SHOW_AUTHENTICATION_FAILED_SCREEN
    }

    fun showInsufficientScopeErrorScreen() {
        screenState.value = AddGmailScreen.SHOW_INSUFFICIENT_SCOPE_ERROR_SCREEN
    }

    fun startInternalGmailFlow() {
        screenState.value = AddGmailScreen.INTERNAL_GMAIL_FLOW
        logFlowCompleted()
        (internalFlowEvent as MutableLiveData<ConsumableValue<Boolean>>).postEvent(true)
    }

    fun retryInternalGmailFlow(retrySource: String) {
        screenState.value = AddGmailScreen.INTERNAL_GMAIL_FLOW
        logRetrySource(retrySource)
        // Sets the same state again and also reports the flow-continued event and posts
        // `internalFlowEvent`.
        startInternalGmailFlow()
    }
}
