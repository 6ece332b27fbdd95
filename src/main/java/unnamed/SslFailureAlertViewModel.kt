package unnamed

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import to.go.bratanix.HomeActivity
import to.go.bratanix.session.SessionsManager
import to.go.velrelia.RemoteConfigManager

/**
 * Offers the "connection error, restart" alert once calls keep failing on TLS: when more calls
 * failed than Remote Config's retry limit and it names an override host, a restart rebuilds the
 * sessions' HTTP clients to accept the backend's certificate for that host (MailApiModule).
 */
class SslFailureAlertViewModel(
    private val context: Context,
    private val sslFailureTracker: SslFailureTracker,
    private val remoteConfigManager: RemoteConfigManager,
    private val sessionsManager: SessionsManager,
) : ViewModel() {
    private val showAlert = MutableLiveData<Boolean?>()
    private val countSubscription = sslFailureTracker.observeSslExceptionCount(::onFailureCount)

    init {
        onFailureCount(sslFailureTracker.sslExceptionCount)
    }

    fun showAlert(): LiveData<Boolean?> = showAlert

    private fun onFailureCount(count: Int) {
        if (sslFailureTracker.alertShown || sslHostOverride(remoteConfigManager).isEmpty()) return
        if (count > sslRetryLimit(remoteConfigManager)) {
            // Marked shown at once: the next HTTP clients built take the override.
            sslFailureTracker.alertShown = true
            showAlert.postValue(true)
        }
    }

    /** Rebuilds every session, and with them their HTTP clients, then opens home afresh. */
    fun onRestartClicked() {
        showAlert.value = false
        sessionsManager.recreateAllSessions()
        context.startActivity(
            Intent(context, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun onCleared() {
        countSubscription.dispose()
        super.onCleared()
    }
}
