package to.go.bratanix.account.changepassword

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import email.titan.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import to.go.app.utils.network.FMErrorType
import unnamed.ChangePasswordRequest
import unnamed.PasswordApi
import unnamed.parseFMError

/**
 * The change-password form: the three fields, their errors and the request. Field values live in Compose state,
 * so ChangePasswordScreen recomposes as they change; [status] tells ChangePasswordActivity how the request went.
 * An empty error string means no error.
 */
class ChangePasswordViewModel(
    private val context: Context,
    private val passwordApi: PasswordApi,
) : ViewModel() {

    enum class Status { IDLE, CHANGING, SUCCESS, FAILED }

    private val currentPassword = mutableStateOf("")
    private val newPassword = mutableStateOf("")
    private val confirmPassword = mutableStateOf("")
    private val currentPasswordError = mutableStateOf("")
    private val newPasswordError = mutableStateOf("")
    private val statusState = mutableStateOf(Status.IDLE)
    private val disposables = CompositeDisposable()

    val status: LiveData<Status> = MutableLiveData(Status.IDLE)

    val newPasswordLabel: String = context.getString(R.string.new_password)

    /** Every field is filled, the new password differs from the current one and the confirmation matches it. */
    private val submitEnabled = derivedStateOf {
        currentPassword.value.isNotEmpty() && newPassword.value.isNotEmpty() &&
            newPassword.value != currentPassword.value && confirmPassword.value == newPassword.value
    }

    fun getCurrentPassword(): String = currentPassword.value

    fun getNewPassword(): String = newPassword.value

    fun getConfirmPassword(): String = confirmPassword.value

    fun getCurrentPasswordError(): String = currentPasswordError.value

    fun getNewPasswordError(): String = newPasswordError.value

    /** Shown as soon as the confirmation differs from the new password. */
    fun getConfirmPasswordError(): String =
        if (confirmPassword.value.isNotEmpty() && confirmPassword.value != newPassword.value) {
            context.getString(R.string.passwords_do_not_match)
        } else {
            ""
        }

    fun getSubmitEnabled(): State<Boolean> = submitEnabled

    fun isChangingPassword(): Boolean = statusState.value == Status.CHANGING

    fun hasChangePasswordFailed(): Boolean = statusState.value == Status.FAILED

    fun updateCurrentPassword(value: String) {
        currentPassword.value = value
        currentPasswordError.value = ""
    }

    fun updateNewPassword(value: String) {
        newPassword.value = value
    }

    fun updateConfirmPassword(value: String) {
        confirmPassword.value = value
    }

    /** The new password is checked when the user leaves its field, and its error goes while they edit it. */
    fun onNewPasswordFocusChanged(hasFocus: Boolean) {
        newPasswordError.value =
            if (!hasFocus && newPassword.value.isNotEmpty() && newPassword.value == currentPassword.value) {
                context.getString(R.string.new_password_same_as_current)
            } else {
                ""
            }
    }

    /** Sends the change; does nothing while the form is incomplete or a change is on its way. */
    fun submit() {
        if (!submitEnabled.value || isChangingPassword()) return
        setStatus(Status.CHANGING)
        passwordApi.changePassword(ChangePasswordRequest(currentPassword.value, newPassword.value))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setStatus(Status.SUCCESS) }, { error ->
                // A refused current password is said at its field; any other failure under the button.
                if (parseFMError(error)?.errorType == FMErrorType.AuthenticationError) {
                    currentPasswordError.value = context.getString(R.string.current_password_wrong)
                }
                setStatus(Status.FAILED)
            })
            .addTo(disposables)
    }

    private fun setStatus(value: Status) {
        statusState.value = value
        (status as MutableLiveData<Status>).value = value
    }

    override fun onCleared() {
        disposables.clear()
    }
}
