/*
 * Drives a forgot-password screen: it validates the typed email, looks up the region component for
 * it, and sends a reset request through that region's account or customer API. Control runs from
 * submit to requestPasswordReset, then to requestViaRegion or withdrawViaRegion, and ends in
 * handleSuccess or handleFailure. Those handlers log an analytics event, and on success raise
 * attemptCount and rebuild messageText from the returned alternate email. loading, attemptCount
 * and messageArg are shared by these steps and by the bindable canSubmit, buttonLabel and
 * buildMessage values, and all subscriptions are held in disposables until onCleared.
 */
package to.go.bratanix.forgot_password

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import email.titan.app.R

import to.go.bratanix.session.SessionListStore

import retrofit2.HttpException
import unnamed.AppScopedPreAuthEventManager
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.CustomerForgotPasswordRequest
import unnamed.ErrorCode
import unnamed.ConsumableValue
import unnamed.ForgotPasswordFailureResponse
import unnamed.ForgotPasswordRequest
import unnamed.ForgotPasswordResponse
import androidx.databinding.ObservableInt
import unnamed.LoggerFactory
import unnamed.MedusaPreAuthEventManager
import unnamed.MutableLiveValue
import unnamed.RegionComponent
import unnamed.RegionComponentRepository
import unnamed.RequesterType
import io.reactivex.rxkotlin.addTo
import unnamed.applyLinkStyle
import unnamed.applySpans
import androidx.core.content.ContextCompat.getColor
import io.reactivex.schedulers.Schedulers.io
import unnamed.EmailHash
import unnamed.isValidEmail
import unnamed.postEvent
import unnamed.replacePlaceholder

class ForgotPasswordViewModel(
    initEmail: String,
    private val sourceHook: String,
    private val context: Context,
    private val regionManager: RegionComponentRepository,
    private val sessionListStore: SessionListStore,
    private val appScopedPreAuthEventManager: AppScopedPreAuthEventManager
) : ViewModel() {
    interface ViewModelFactory {
        fun create(initEmail: String, sourceHook: String): ForgotPasswordViewModel
    }

    private val disposables = CompositeDisposable()
    val errorEvent = MutableLiveData<ConsumableValue<ErrorCode>>()
    val regionEvent: LiveData<ConsumableValue<Pair<RegionComponent, String>>> = MutableLiveData()
    val messageText = MutableLiveValue<Spannable>()
    val loading = ObservableBoolean(false)
    val attemptCount = ObservableInt(0)
    private val messageArg = MutableLiveValue<String>()
    val emailError = MutableLiveValue<String?>()
    /**
     * Any write to the input clears emailError, so the message set by submit disappears as soon as
     * the user edits the address.
     */
    val emailInput: MutableLiveValue<String> = object : MutableLiveValue<String>(initEmail) {
        override fun set(value: String) {
            super.set(value)
            emailError.value = null
        }
    }
    /**
     * Recomputed whenever emailInput or loading changes; false while the field is empty or a
     * request is in flight.
     */
    val canSubmit: ObservableBoolean = object : ObservableBoolean(emailInput, loading) {
        override fun get(): Boolean {
            return !emailInput.value.isNullOrEmpty() && !loading.get()
        }
    }
    val buttonLabel: ObservableInt = object : ObservableInt(loading) {
        override fun get(): Int {
            return if (loading.get()) R.string.sending_mail_to_alternate_email else R.string.next
        }
    }

    /**
     * Disposing the composite cancels any region lookup or reset request still running.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * The error code is posted first, then the event is logged with the email as the final
     * argument, where handleSuccess passes null there. Without a component manager, as when the
     * region lookup fails, the app-scoped manager records the event.
     */
    fun handleFailure(e: Throwable, pt: MedusaPreAuthEventManager? = null) {
        errorEvent.postEvent(toErrorCode(e))
        val email = emailInput.value.orEmpty()
        val recentLoginFailure = sessionListStore.hasRecentLoginFailure(email)
        val successfulLogin = sessionListStore.getSuccessfulLogin(email)
        (pt ?: appScopedPreAuthEventManager).onForgotPasswordRequested(
            EmailHash.hash(email),
            sourceHook,
            email,
            successfulLogin,
            recentLoginFailure,
            email
        )
    }

    /**
     * An HttpException is mapped to the error carried in its failure response. Any other error
     * becomes UNABLE_TO_SEND_EMAIL.
     */
    fun toErrorCode(error: Throwable): ErrorCode {
        LOGGER.error("error requesting password reset: $error")
        return when (error) {
            is HttpException -> ForgotPasswordFailureResponse.fromException(error).getError()
            else -> ErrorCode.UNABLE_TO_SEND_EMAIL
        }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(ForgotPasswordViewModel::class.java, "reset-password")

        /**
         * The null-or-blank check short-circuits, so isValidEmail only sees a non-null string.
         */
        fun isInvalidEmail(email: String?): Boolean {
            return email.isNullOrBlank() || !isValidEmail(email)
        }
    }

    /**
     * An invalid address shows an inline error and stops here, without any network call.
     */
    fun submit() {
        if (isInvalidEmail(emailInput.value)) {
            emailError.value = context.getString(R.string.login_email_invalid)
            return
        }
        requestPasswordReset()
    }

    val buildMessage: Spannable
        get() {
            // With no alternate email the customer text is used; otherwise attemptCount 0 or 1
            // selects desc1 and 2 or more selects desc2, e.g. the second successful send gives
            // count 2 and desc2.
            val messageArg = messageArg.value
            val textId = if (messageArg.isNullOrEmpty()) {
                R.string.verify_your_email_customer_login
            } else if (attemptCount.get() < 2) {
                R.string.verify_your_email_desc1
            } else {
                R.string.verify_your_email_desc2
            }
            val origin = context.getText(textId) as SpannedString
            val builder = SpannableStringBuilder(origin)
            // Each "try_again" link annotation becomes a clickable link that resends while
            // attemptCount is below 3; from the third success on it is only tinted with the
            // disabled color.
            origin.getSpans(0, origin.length, Annotation::class.java)
                .filter { it.key == "link" && it.value == "try_again" }
                .forEach {
                    if (attemptCount.get() < 3) {
                        builder.applyLinkStyle(context, it, ::requestPasswordReset)
                    } else {
                        val color = getColor(context, R.color.disabled_button_color)
                        builder.applySpans(it, listOf(ForegroundColorSpan(color)))
                    }
                }
            // Requires messageArg to have been set through setMessage, since the !! throws on
            // null; an empty value simply replaces "%s" with nothing.
            return builder.replacePlaceholder("%s", messageArg!!)
        }

    fun requestPasswordReset() {
        // Set before the region lookup; it is cleared here on an ambiguous result, an unknown type
        // or an error, and otherwise by the request's doFinally.
        loading.set(true)
        val email = emailInput.value.orEmpty()
        // Only subscribeOn is applied, so both callbacks run on an IO thread rather than the main
        // thread.
        regionManager.fetchRegionComponents(email, true)
            .subscribeOn(io())
            .subscribe({ component ->
                  val lookupResult = component.dataModuleHolder
                  // Matches in both account and customer types: let the user pick the region
                  if (lookupResult.hasAccountAndCustomerTypes()) {
                      // When the email matches both account and customer types, the component and
                      // email go to the UI so the user can choose the region.
                      loading.set(false)
                      (regionEvent as MutableLiveData<ConsumableValue<Pair<RegionComponent, String>>>)
                          .postEvent(component to email)
                  } else when (lookupResult.getRequesterTypes()?.firstOrNull()) {
                      // A missing type list or an ACCOUNT first entry uses the account API;
                      // CUSTOMER uses the customer API.
                      null, RequesterType.ACCOUNT -> requestViaRegion(component, email)
                      RequesterType.CUSTOMER -> withdrawViaRegion(component, email)
                      else -> loading.set(false)
                  }
                },
                { e ->
                    loading.set(false)
                    handleFailure(e)
                }
            )
            .addTo(disposables)
    }

    /**
     * messageArg must be stored before buildMessage is read, because the getter takes the
     * alternate email from it.
     */
    fun setMessage(alternateEmail: String) {
        messageArg.value = alternateEmail
        messageText.value = buildMessage
    }

    /**
     * doFinally clears loading after success, error or disposal; the region's own event manager is
     * passed on for logging.
     */
    fun requestViaRegion(component: RegionComponent, email: String) {
        component.regionApi()
            .forgotPassword(ForgotPasswordRequest(email))
            .doOnSubscribe { loading.set(true) }
            .doFinally { loading.set(false) }
            .subscribe(
                { requestSr ->
                      handleSuccess(requestSr, component.eventManager)
                    },
                    { e ->
                      handleFailure(e, component.eventManager)
                    }
                )
            .addTo(disposables)
    }

    /**
     * Same flow as requestViaRegion, but through the customer API with a customer request body.
     */
    fun withdrawViaRegion(component: RegionComponent, email: String) {
        component.customerApi()
            .requestCustomerPasswordReset(CustomerForgotPasswordRequest(email))
            .doOnSubscribe { loading.set(true) }
            .doFinally { loading.set(false) }
            .subscribe(
                { requestSr -> handleSuccess(requestSr, component.eventManager) },
                { e -> handleFailure(e, component.eventManager) }
            )
            .addTo(disposables)
    }

    fun handleSuccess(ge: ForgotPasswordResponse, pt: MedusaPreAuthEventManager) {
        val email = emailInput.value.orEmpty()
        val recentLoginFailure = sessionListStore.hasRecentLoginFailure(email)
        val successfulLogin = sessionListStore.getSuccessfulLogin(email)
        pt.onForgotPasswordRequested(
            EmailHash.hash(email),
            sourceHook,
            email,
            successfulLogin,
            recentLoginFailure,
            null
        )
        // Incremented before setMessage so the rebuilt text uses the new count: the first success
        // gives 1, which selects desc1 with an active link.
        attemptCount.set(attemptCount.get() + 1)
        setMessage(ge.alternateEmail.orEmpty())
    }
}
