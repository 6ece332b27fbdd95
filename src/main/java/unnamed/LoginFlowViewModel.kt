package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import to.go.bratanix.login.LoginState

/**
 * Which step of sign-in LoginActivity shows: the address, then the password, or the provider's
 * own sign-in page (SSO). Kept across the activity's recreation.
 */
class LoginFlowViewModel : ViewModel() {
    val state: LiveData<LoginState> = MutableLiveData(LoginState.EmailEntry)

    fun moveTo(step: LoginState) {
        (state as MutableLiveData<LoginState>).value = step
    }
}
