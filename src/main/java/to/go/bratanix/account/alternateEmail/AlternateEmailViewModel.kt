/*
 * Backs the alternate email form. It holds the input, messages, button label and loading flag the
 * layout binds to, and sends a valid address through the account sync service. submitEmail checks
 * the format, connectivity, and that the address differs from the user's own, all before any
 * network call. A bad format shows inline, while the other failures are posted as error events for
 * a dialog. The request runs on the IO scheduler with results on the main thread, toggles the
 * loading state and label around it, and is disposed in onCleared. When an admin email is given,
 * it is prefilled and the texts switch to confirm wording.
 */
package to.go.bratanix.account.alternateEmail

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import email.titan.app.R
import to.go.bratanix.session.SessionsManager
import unnamed.AccountSyncManager
import io.reactivex.functions.Action
import androidx.databinding.ObservableBoolean
import io.reactivex.disposables.CompositeDisposable
import unnamed.ConsumableValue
import io.reactivex.schedulers.Schedulers
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.MutableLiveValue
import unnamed.NetworkChecker
import unnamed.UpdateError
import unnamed.isValidEmail
import unnamed.postEvent
import io.reactivex.rxkotlin.addTo

class AlternateEmailViewModel(
    private val context: Context,
    private val accountService: AccountSyncManager,
    private val medusaEventManager: MailEventReporter,
    private val selfEmail: String,
    private val sessionsManager: SessionsManager,
    private val adminProvidedEmail: String
) : ViewModel() {

    companion object {
        private val LOG = LoggerFactory.getLogger(
            AlternateEmailViewModel::class.java,
            "alternate-email-view-model"
        )

        private val NO_INTERNET_ERROR = UpdateError(
            R.string.no_internet_connection,
            R.string.check_internet_connectivity
        )

        private val INVALID_EMAIL_ERROR = UpdateError(
            R.string.alternate_email_invalid,
            R.string.alternate_email_enter_different_email
        )

        private val UPDATE_FAILED_ERROR = UpdateError(
            R.string.alternate_email_error_adding_email,
            R.string.alternate_email_please_try_again
        )
    }

    /**
     * Every edit clears the inline error, so a stale message disappears as the user types. This
     * also runs once for the admin prefill in init.
     */
    val emailInput = object : MutableLiveValue<String>() {
        override fun set(value: String) {
            super.set(value)
            errorMessage.set(null)
        }
    }
    /**
     * Exposed as read-only LiveData. The class casts it back to MutableLiveData when posting.
     */
    val updateSuccess: LiveData<Boolean> = MutableLiveData()
    val errorEvents: LiveData<ConsumableValue<UpdateError>> =
        MutableLiveData()
    val errorMessage = MutableLiveValue<String>()
    val infoMessage = MutableLiveValue<String>()
    val logoRes = R.drawable.titan_logo
    val loadingState = ObservableBoolean()
    val buttonText = MutableLiveValue<String>()

    /**
     * An empty string means no admin email. This includes the empty string the activity
     * substitutes for a missing extra.
     */
    private val hasAdminEmail = adminProvidedEmail.isNotEmpty()
    private val disposables = CompositeDisposable()

    init {
        if (hasAdminEmail) {
            emailInput.set(adminProvidedEmail)
            infoMessage.set(getString(R.string.alternate_email_provided_by_admin))
        }
        showSubmitText()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun clearErrorMessage() {
        errorMessage.set(null)
    }

    private fun getString(@StringRes messageRes: Int) = context.getString(messageRes)

    private fun showSubmitText() {
        buttonText.set(
            getString(
                if (hasAdminEmail) R.string.alternate_email_confirm
                else R.string.alternate_email_submit
            )
        )
    }

    private fun showSubmittingText() {
        buttonText.set(
            getString(
                if (hasAdminEmail) R.string.alternate_email_confirming
                else R.string.alternate_email_submitting
            )
        )
    }

    fun submitEmail() {
        clearErrorMessage()
        // A null input is treated as an empty string before validation.
        val newEmail = emailInput.get() ?: ""

        if (!isValidEmail(newEmail)) {
            errorMessage.set(getString(R.string.login_email_invalid))
            return
        }

        if (!NetworkChecker.isConnected(context)) {
            (errorEvents as MutableLiveData<ConsumableValue<UpdateError>>).postEvent(NO_INTERNET_ERROR)
            return
        }

        // The comparison ignores case, so the user's own address in different capitalisation is
        // still rejected with INVALID_EMAIL_ERROR.
        if (newEmail.equals(selfEmail, ignoreCase = true)) {
            (errorEvents as MutableLiveData<ConsumableValue<UpdateError>>).postEvent(INVALID_EMAIL_ERROR)
            return
        }

        accountService
            .setAlternateEmail(newEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingState.set(true)
                showSubmittingText()
            }
            .doFinally {
                loadingState.set(false)
                showSubmitText()
            }
            .subscribe(
                Action { onEmailUpdateSuccess(newEmail) },
                {
                    // The user sees only the generic update-failed dialog; the cause goes only to
                    // the log.
                    emitUpdateError()
                    LOG.info("Alternate email update failed: $it")
                })
            .addTo(disposables)
    }

    fun skipEmailUpdate() {
        // Only the deferral is reported, together with the admin email; nothing is sent to the
        // account service.
        medusaEventManager.trackRecoveryEmailDoLater(adminProvidedEmail)
    }

    /**
     * The activity opens home as soon as it observes true here, so the tracking call that follows
     * may run while the screen is already closing.
     */
    private fun onEmailUpdateSuccess(newEmail: String) {
        (updateSuccess as MutableLiveData<Boolean>).postValue(true)

        sendEmailUpdate(newEmail)
        LOG.info("Alternate email update success")
    }

    private fun sendEmailUpdate(newEmail: String) {
        medusaEventManager.trackRecoveryEmailFilled(
            newEmail,
            adminProvidedEmail
        )
    }

    private fun emitUpdateError() {
        (errorEvents as MutableLiveData<ConsumableValue<UpdateError>>).postEvent(UPDATE_FAILED_ERROR)
    }

    /**
     * The activity passes only the admin email, so the factory must supply the other constructor
     * arguments itself.
     */
    interface ViewModelFactory {
        fun create(adminProvidedEmail: String): AlternateEmailViewModel
    }
}
