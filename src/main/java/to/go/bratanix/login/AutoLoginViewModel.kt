/*
 * Drives automatic sign-in from two sources: an optional magic link given at construction and the
 * install referrer. On creation, runAsync starts the referrer connection and then the magic-link
 * login. The referrer step is skipped while the auto-login service reports a login in progress.
 * Both paths end in loginWithPayload, which calls the service and reports back through LiveData:
 * loading state, a one-shot result, an error string id or the raw exception, and the source hook.
 * All subscriptions share one CompositeDisposable, which onCleared disposes together with the
 * referrer connection.
 */
package to.go.bratanix.login

import android.content.Context
import android.os.RemoteException

import androidx.lifecycle.LiveData

import com.google.gson.reflect.TypeToken

import email.titan.app.R

import java.net.HttpURLConnection

import to.go.app.utils.network.FMErrorType

import unnamed.AutoLoginMagicLink
import unnamed.AutoLoginPayload
import unnamed.AutoLoginResult
import unnamed.AutoLoginService
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.ConsumableValue
import io.reactivex.disposables.Disposable
import unnamed.GsonProvider
import retrofit2.HttpException
import unnamed.LoggerFactory
import androidx.lifecycle.MutableLiveData
import com.android.installreferrer.api.InstallReferrerClient
import unnamed.ReferrerPayload
import com.android.installreferrer.api.InstallReferrerStateListener
import unnamed.ReferrerUrlParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import unnamed.postEvent
import unnamed.runAsync

class AutoLoginViewModel(
    private val autoLoginMagicLink: AutoLoginMagicLink?,
    private val autoLoginService: AutoLoginService,
    private val context: Context
) : ViewModel() {

    companion object {
        private val LOG = LoggerFactory.getLogger(AutoLoginViewModel::class.java, "autologin")
    }

    /**
     * Assigned only in startReferrerConnection, so onCleared must check isInitialized before
     * ending the connection.
     */
    private lateinit var referrerClient: InstallReferrerClient
    /**
     * Each field is exposed as LiveData but created as MutableLiveData; the methods here cast it
     * back in order to emit.
     */
    val loginResult: LiveData<ConsumableValue<AutoLoginResult>> = MutableLiveData()
    val loading: LiveData<Boolean> = MutableLiveData()
    val errorMessageId: LiveData<ConsumableValue<Int>> = MutableLiveData()
    val exceptionEvent: LiveData<ConsumableValue<Throwable>> = MutableLiveData()
    val sourceEvent: LiveData<ConsumableValue<String>> = MutableLiveData()
    /**
     * Each call to loginWithPayload overwrites this reference, but every subscription is also
     * added to disposables, so earlier ones are still disposed in onCleared.
     */
    private var loginDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    /**
     * shallRecordLoginAttempt picks how a failure is reported. Every call in this class leaves it
     * false; SsoLoginFragment sets it, to get the failure itself through exceptionEvent.
     */
    fun loginWithPayload(payload: AutoLoginPayload, sourceHook: String, shallRecordLoginAttempt: Boolean = false) {
        (loading as MutableLiveData<Boolean>).postValue(true)
        // Results are observed on the main thread, which is why the callbacks can use setValue
        // rather than postValue.
        loginDisposable = autoLoginService.login(payload, sourceHook)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    (loading as MutableLiveData<Boolean>).setValue(false)
                    (loginResult as MutableLiveData<ConsumableValue<AutoLoginResult>>).postEvent(result)
                },
                AutoLoginFailureHandler(payload, shallRecordLoginAttempt, this)).addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // The current login is disposed first, then the referrer connection is ended if it was
        // ever created, and finally all remaining subscriptions are disposed.
        loginDisposable?.dispose()
        if (this::referrerClient.isInitialized) {
            referrerClient.endConnection()
        }
        disposables.dispose()
    }

    /**
     * Error path of a login. It logs the failure. When recording is requested, it clears loading
     * and emits the exception itself; otherwise it hands off to showLoginError, which clears
     * loading and emits a message id.
     */
    private class AutoLoginFailureHandler(val payload: AutoLoginPayload, val shallRecordAttempt: Boolean, val model: AutoLoginViewModel) : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            LOG.warn("Auto login failed for payload $payload with error", e)
            if (shallRecordAttempt) {
                (model.loading as MutableLiveData<Boolean>).setValue(false)
                (model.exceptionEvent as MutableLiveData<ConsumableValue<Throwable>>).postEvent(e)
            } else {
                model.showLoginError(e)
            }
        }
    }

    private fun loginFromMagicLink() {
        // With no magic link, nothing is posted and no login starts.
        val magicLink = this.autoLoginMagicLink ?: return
        LOG.info("Auto Login from Magic Link")
        (sourceEvent as MutableLiveData<ConsumableValue<String>>).postEvent(magicLink.sourceHook)
        (loading as MutableLiveData<Boolean>).postValue(true)
        loginWithPayload(AutoLoginPayload(magicLink.email, magicLink.token), magicLink.sourceHook)
    }

    private fun showLoginError(e: Throwable) {
        (loading as MutableLiveData<Boolean>).setValue(false)
        // For example, a 401 response whose parsed error type is InvalidToken gives
        // neo_magic_link_expired. A 401 with another error type, a 500, or a non-HTTP exception
        // all give autologin_failed.
        val stringId = if ((e as? HttpException)?.let { isMagicLinkExpired(it) } == true) {
            R.string.neo_magic_link_expired
        } else {
            R.string.autologin_failed
        }
        (errorMessageId as MutableLiveData<ConsumableValue<Int>>).postEvent(stringId)
    }

    @Throws(RemoteException::class)
    private fun readInstallReferrer() {
        // A RemoteException from this call propagates to the OK branch of the listener, where it
        // is logged.
        val response = referrerClient.getInstallReferrer()
        handleReferrerUrl(response.getInstallReferrer()!!)
    }

    private fun handleReferrerUrl(url: String) {
        val referrerMap = ReferrerUrlParser.parse(url)
        LOG.info("Received referrer url with parameters ${referrerMap.keys}")
        // The "utm" parameter holds a JSON object, and the source is taken from its "source" key.
        // A missing parameter or missing key gives an empty string, and that value is still posted
        // to sourceEvent.
        val source = referrerMap["utm"]?.let {
            val utmMap: Map<String, String> = GsonProvider.gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
            utmMap["source"]
        } ?: ""
        (sourceEvent as MutableLiveData<ConsumableValue<String>>).postEvent(source)
        referrerMap["payload"]?.let {
            // The payload JSON is keyed by a numeric id, and only the first key is used. For
            // example, {"42": {...}} logs in with that entry's email and token and passes 42 as
            // the third argument.
            val payloadMap: Map<Long, ReferrerPayload> = GsonProvider.gson.fromJson(it, object : TypeToken<Map<Long, ReferrerPayload>>() {}.type)
            val tid = payloadMap.keys.first()
            payloadMap[tid].let {
                loginWithPayload(AutoLoginPayload(it!!.email, it.token, tid), source)
            }
        }
    }

    private fun startReferrerConnection() {
        // While a login is in progress, the referrer client is not created and
        // releaseAutoLoginService is not called either.
        if (isAutoLoginInProgress()) return
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    // On success read the referrer, then close the connection. A
                    // RemoteException from either step is only logged.
                    InstallReferrerClient.InstallReferrerResponse.OK -> try {
                        readInstallReferrer()
                        // The connection is ended here only on OK. For the other response codes it
                        // stays open until onCleared.
                        referrerClient.endConnection()
                    } catch (e: RemoteException) {
                        LOG.info("Received remote exception while ending connection")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> LOG.info("Install referrer client connection couldn't be established")
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> LOG.info("API not available on the current play store app")
                    InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> LOG.info("Install referrer client permission error")
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
        // The service is released right after startConnection returns, without waiting for the
        // listener callback.
        releaseAutoLoginService()
    }

    private fun releaseAutoLoginService() {
        autoLoginService.release()
    }

    private fun isAutoLoginInProgress() = autoLoginService.isInProgress()

    /**
     * Only a 401 response has its body parsed. Any other status code counts as not expired.
     */
    private fun isMagicLinkExpired(httpException: HttpException) = when (httpException.code()) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> GsonProvider.parseError(httpException.response())?.errorType == FMErrorType.InvalidToken
        else -> false
    }

    interface AutoLoginViewModelFactory {
        fun create(autoLoginMagicLink: AutoLoginMagicLink?): AutoLoginViewModel
    }

    /**
     * This block comes last in the class body, so every property, including disposables and the
     * LiveData fields, is initialized before it runs.
     */
    init {
        runAsync {
            startReferrerConnection()
            loginFromMagicLink()
        }.addTo(disposables)
    }
}
