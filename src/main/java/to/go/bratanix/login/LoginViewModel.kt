package to.go.bratanix.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import email.titan.app.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import to.go.app.utils.network.FMErrorType
import to.go.bratanix.session.SessionListStore
import to.go.bratanix.session.SessionsManager
import unnamed.AccountLookupRepository
import unnamed.AnalyticsService
import unnamed.RegionComponent
import unnamed.AppScopedPreAuthEventManager
import unnamed.AutoLoginResult
import unnamed.ConsumableValue
import unnamed.LoggerFactory
import unnamed.LoginError
import unnamed.LoginRequest
import unnamed.MailSessionInfoResponse
import unnamed.MutableLiveValue
import unnamed.RegionComponentRepository
import unnamed.RequesterType
import unnamed.SessionRequest
import unnamed.Validate2FARequest
import unnamed.extractDomain
import unnamed.isValidEmail
import unnamed.parseFMError
import unnamed.postEvent

/**
 * Signs a mailbox in, for LoginActivity and its TwoFAFragment: the address is looked up to find its
 * region (cluster), whose auth API then takes the password and, when the account asks for it, the
 * code of its second factor; the session it answers is stored through SessionsManager.
 * A field's error goes to [errorMessage]; a refused or failed request to [loginError].
 */
class LoginViewModel(
    private val regionComponentRepository: RegionComponentRepository,
    private val sessionsManager: SessionsManager,
    private val accountService: AccountLookupRepository,
    private val context: Context,
    private val sessionListStore: SessionListStore,
    private val preAuthEventManager: AppScopedPreAuthEventManager,
    private val analytics: AnalyticsService,
) : ViewModel() {

    companion object {
        private val LOG = LoggerFactory.getLogger(LoginViewModel::class.java, "login")
        private const val LOGIN_SCREEN = "login"
        private const val TWO_FA_SCREEN = "2fa"
        private const val TWO_FA_TYPE = "totp"
    }

    /** The error of the field in view (address, password or 2FA code); null when there is none. */
    val errorMessage = MutableLiveValue<String?>()

    /** The field has focus: with no error its border is blue rather than plain. */
    val fieldFocused = MutableLiveValue(false)

    /** A request is running. */
    val loading = MutableLiveValue(false)

    /** The step after the address: the password, or the region's SSO page. */
    val nextStep: LiveData<ConsumableValue<LoginState>> = MutableLiveData()
    val loginError: LiveData<ConsumableValue<LoginError>> = MutableLiveData()

    /** The password was right and the account asks for its second factor (TwoFAFragment). */
    val twoFactorRequired: LiveData<ConsumableValue<Unit>> = MutableLiveData()

    /** The mailbox is signed in and selected. */
    val loginSuccess: LiveData<ConsumableValue<MailSessionInfoResponse>> = MutableLiveData()

    /** The customer is signed in, with its first bundle that has a site selected. */
    val customerSignedIn: LiveData<ConsumableValue<Unit>> = MutableLiveData()

    /** Where the sign-in was started from (LoginActivity's mode, tab or link), for the events. */
    var sourceHook: String = ""

    private val disposables = CompositeDisposable()
    private var lastRequest: (() -> Unit)? = null

    /** A sign-in whose password was right and that waits for its second factor. */
    private class PendingLogin(val email: String, val region: RegionComponent, val sessionInfo: MailSessionInfoResponse)

    private var pendingLogin: PendingLogin? = null

    /** TwoFAFragment has no sign-in to finish (the activity was made again). */
    val isMailSessionMissing: Boolean
        get() = pendingLogin == null

    /** The address was entered: looks up its region and moves on to the password or to SSO. */
    fun onNextClicked(emailInput: String) {
        val email = emailInput.trim()
        if (!checkEmail(email)) return
        request({ onNextClicked(email) }, region(email)) { region ->
            region.eventManager.trackLoginNextClicked(email, sourceHook)
            val sso = region.dataModuleHolder.getSsoConfig()
            val loginUrl = sso?.loginUrl
            val step = if (!loginUrl.isNullOrEmpty()) {
                LoginState.WebViewLogin(loginUrl, sso.webmailUrl.orEmpty())
            } else {
                LoginState.PasswordLogin
            }
            (nextStep as MutableLiveData<ConsumableValue<LoginState>>).postEvent(step)
        }
    }

    /**
     * Signs in with the password; on to the second factor when the account has one. An address
     * that the region knows only as a customer's signs in as that customer.
     */
    fun login(emailInput: String, password: String) {
        val email = emailInput.trim()
        if (!checkEmail(email)) return
        if (password.isEmpty()) {
            errorMessage.value = context.getString(R.string.login_password_empty)
            return
        }
        preAuthEventManager.onLoginButtonClicked(email, sourceHook)
        val signIn = region(email).flatMap { region ->
            if (region.dataModuleHolder.getRequesterTypes()?.firstOrNull() == RequesterType.CUSTOMER) {
                customerSignIn(email, password, region).map { region to null }
            } else {
                region.labelRepository.login(LoginRequest(email, password)).firstOrError().map { region to it }
            }
        }
        request({ login(email, password) }, signIn, onRefused = { onLoginRefused(email, it) }) { (region, sessionInfo) ->
            if (sessionInfo == null) {
                (customerSignedIn as MutableLiveData<ConsumableValue<Unit>>).postEvent(Unit)
            } else if (sessionInfo.is2FAEnabled) {
                pendingLogin = PendingLogin(email, region, sessionInfo)
                (twoFactorRequired as MutableLiveData<ConsumableValue<Unit>>).postEvent(Unit)
            } else {
                openSession(email, region, sessionInfo, usedToken = false)
            }
        }
    }

    /**
     * A customer's sign-in: the session is stored, with its first bundle that has an active site
     * selected (SessionsManager.createNewSession); a customer without one is signed out again.
     */
    private fun customerSignIn(email: String, password: String, region: RegionComponent): Single<Unit> {
        region.eventManager.trackCustomerLoginRequested(email, sourceHook)
        return region.customerAuthApi().login(LoginRequest(email, password))
            .flatMap { sessionInfo -> rxSingle(Dispatchers.IO) { sessionsManager.createNewSession(sessionInfo, region.dataModuleHolder) } }
            .map { hasSite -> if (!hasSite) throw NoActiveSite(email) }
    }

    private class NoActiveSite(val email: String) : Exception("$email has no active site")

    /** TwoFAFragment is shown: makes sure the region of the pending sign-in is at hand. */
    fun fetchRegionForTwoFa() {
        val pending = pendingLogin ?: return
        regionComponentRepository.fetchRegionComponents(pending.email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ region ->
                pendingLogin = PendingLogin(pending.email, region, pending.sessionInfo)
                region.eventManager.track2faLoginViewed(
                    pending.email, TWO_FA_SCREEN, domainOf(pending.email), sourceHook,
                    pending.sessionInfo.accountId, pending.sessionInfo.isFirstLogin,
                )
            }, { LOG.warn("Region lookup for 2FA failed", it) })
            .addTo(disposables)
    }

    /** The second factor's code was entered: checks it and opens the session it unlocks. */
    fun verifyTwoFactorCode(codeInput: String) {
        val pending = pendingLogin ?: return
        val code = codeInput.trim()
        if (code.isEmpty()) {
            errorMessage.value = context.getString(R.string.two_fa_code_empty)
            return
        }
        val repository = pending.region.labelRepository
        val session = repository.validate2FA(Validate2FARequest(TWO_FA_TYPE, code), pending.sessionInfo.session)
            .firstOrError()
            .flatMap { repository.fetchSession(SessionRequest(pending.email), it.token) }
        request({ verifyTwoFactorCode(code) }, session, onRefused = {
            errorMessage.value = context.getString(R.string.two_fa_code_wrong)
        }) { sessionInfo ->
            pendingLogin = null
            openSession(pending.email, pending.region, sessionInfo, usedToken = true)
        }
    }

    fun onHelpClicked() {
        val pending = pendingLogin ?: return
        pending.region.eventManager.track2faLoginHelpClicked(
            pending.email, domainOf(pending.email), sourceHook, pending.sessionInfo.accountId, TWO_FA_SCREEN,
        )
    }

    /** A sign-in with a token (link or install referrer) was answered: stored like a password sign-in. */
    fun onAutoLogin(result: AutoLoginResult) {
        openSession(result.emailId, result.regionComponent, result.mailSessionInfoResponse, usedToken = true)
    }

    /** Runs the request that failed last again (Retry of the error dialog). */
    fun retry() {
        lastRequest?.invoke()
    }

    /** Stores the session and builds its graph (off the main thread), then reports success. */
    private fun openSession(email: String, region: RegionComponent, sessionInfo: MailSessionInfoResponse, usedToken: Boolean) {
        val stored = Single.fromCallable {
            sessionsManager.createMailSession(email, sessionInfo, region.dataModuleHolder)
            sessionListStore.putSuccessfulLogin(email, true)
            sessionInfo
        }.subscribeOn(Schedulers.io())
        request({ openSession(email, region, sessionInfo, usedToken) }, stored) {
            region.eventManager.trackLoginSuccessful(
                email, domainOf(email), sourceHook, usedToken, it.isFirstLogin, it.accountId, LOGIN_SCREEN,
            )
            (loginSuccess as MutableLiveData<ConsumableValue<MailSessionInfoResponse>>).postEvent(it)
        }
    }

    private fun region(email: String): Single<RegionComponent> =
        regionComponentRepository.fetchRegionComponents(email).subscribeOn(Schedulers.io())

    /** An empty or malformed address gets the app's own error under the field. */
    private fun checkEmail(email: String): Boolean {
        if (isValidEmail(email)) {
            errorMessage.value = null
            return true
        }
        errorMessage.value = context.getString(R.string.login_email_invalid)
        return false
    }

    /**
     * Runs [request] with [loading] on and hands its value to [onSuccess] on the main thread. A
     * refusal by the backend (401) goes to [onRefused]; any other failure becomes a [loginError]
     * that offers to run [again].
     */
    private fun <T : Any> request(
        again: () -> Unit,
        request: Single<T>,
        onRefused: ((FMErrorType?) -> Unit)? = null,
        onSuccess: (T) -> Unit,
    ) {
        lastRequest = again
        loading.value = true
        request.observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading.value = false }
            .subscribe({ onSuccess(it) }) { error ->
                LOG.warn("Sign-in request failed", error)
                if (onRefused != null && error is HttpException && error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    onRefused(parseFMError(error)?.errorType)
                } else if (error is NoActiveSite) {
                    showError(context.getString(R.string.logged_out_no_active_sites, error.email), showRetry = false)
                } else {
                    val message = if (error is IOException) R.string.no_internet_connection else R.string.something_went_wrong
                    showError(context.getString(message), showRetry = true)
                }
            }
            .addTo(disposables)
    }

    /** Wrong address or password: the app's error, and the failure is remembered for the address. */
    private fun onLoginRefused(email: String, errorType: FMErrorType?) {
        val hadSuccessfulLogin = sessionListStore.getSuccessfulLogin(email)
        sessionListStore.recordLoginFailure(email)
        preAuthEventManager.onLoginFailed(
            email, domainOf(email), sourceHook, hadSuccessfulLogin, errorType?.name ?: "unknown", LOGIN_SCREEN,
        )
        showError(context.getString(R.string.login_wrong_credentials), showRetry = false)
    }

    private fun showError(message: String, showRetry: Boolean) {
        val error = LoginError(context.getString(R.string.login_failed_title), message, showRetry)
        (loginError as MutableLiveData<ConsumableValue<LoginError>>).postEvent(error)
    }

    private fun domainOf(email: String) = extractDomain(email)

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
