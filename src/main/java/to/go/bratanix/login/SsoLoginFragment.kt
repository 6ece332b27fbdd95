/*
 * Runs a single sign-on login inside a web view and turns the session token it yields into an app
 * login through a shared view model. `newInstance` packs three strings into the arguments, which
 * `setupWebView` and `sessionTokenCallback` later read with `!!`. The web view client reports
 * either a token pair or an error. The token pair goes to `AutoLoginViewModel`, whose login result
 * or exception event closes the screen through the back-press dispatcher. Injection must happen in
 * `onCreate` before the view model is built, and the binding must exist before `onViewCreated`
 * touches the web view.
 */
package to.go.bratanix.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseActivity
import to.go.bratanix.BaseFragment
import unnamed.AutoLoginPayload
import unnamed.GodaddyLoginFragmentBinding
import unnamed.LoggerFactory
import unnamed.LoginWebViewClient
import unnamed.injector
import unnamed.observeEvent

class SsoLoginFragment : BaseFragment() {

    private lateinit var listener: Listener

    @Inject lateinit var autoLoginViewModelFactory: AutoLoginViewModel.AutoLoginViewModelFactory
    lateinit var autoLoginViewModel: AutoLoginViewModel

    private lateinit var binding: GodaddyLoginFragmentBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement `Listener`, or this cast throws `ClassCastException` on
        // attach.
        listener = context as Listener
        (requireActivity() as BaseActivity).addBackPressCallback {
            listener.onLoginRequested()
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the `@Inject` factory field; it must run before `initViewModel`, which reads that
        // lateinit field.
        injector()!!.repository.inject(this)

        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater,
            R.layout.godaddy_login_fragment, container, false
        )

        binding.fragment = this@SsoLoginFragment

        return binding.root
    }

    /**
     * Removes all the subviews from the webview before destroying it.
     */
    override fun onDestroyView() {
        // Guards against `UninitializedPropertyAccessException` when the binding was never
        // assigned.
        if (::binding.isInitialized) {
            binding.webView.removeAllViews()
            binding.webView.destroy()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()

        binding.toolbar.setNavigationOnClickListener { goBack() }

        // Any login result, whatever its content, ends this screen.
        autoLoginViewModel.loginResult.observeEvent(this) {
            goBack()
        }

        autoLoginViewModel.exceptionEvent.observeEvent(this) {
            errorCallback(it)
        }
    }

    private fun setupWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Throws if the fragment was created without the arguments set by `newInstance`.
        val webMailLoginUrl = requireArguments().getString(KEY_WEBMAIL_LOGIN_URL)!!
        // The client receives the web mail URL and reports a token pair or a failure through the
        // two callbacks.
        binding.webView.webViewClient = LoginWebViewClient(
            webMailLoginUrl,
            onSessionTokenReceived = ::sessionTokenCallback,
            onError = ::errorCallback
        )

        val ssoLoginUrl = requireArguments().getString(KEY_SSO_LOGIN_URL)!!
        // The client is attached before loading, so it sees the first navigation.
        binding.webView.loadUrl(ssoLoginUrl)
    }


    private fun errorCallback(e: Throwable) {
        // The listener is told about the failure before the screen is closed.
        listener.onError(e)
        goBack()
    }

    private fun sessionTokenCallback(sessionToken: String, cookieOrToken: String) {
        // The second callback argument is passed as the address, the first as token.
        val payload = AutoLoginPayload(email = cookieOrToken, token = sessionToken)

        // The source hook is passed through unchanged and the attempt is recorded.
        val loginSourceHook = requireArguments().getString(LOGIN_SOURCE_HOOK)!!
        autoLoginViewModel.loginWithPayload(
            payload = payload,
            sourceHook = loginSourceHook,
            shallRecordLoginAttempt = true,
        )
    }

    private fun initViewModel() {
        // Scoping to the activity lets other fragments of the same activity get this instance; the
        // factory is built with `null` and its result is cast to the requested type.
        autoLoginViewModel = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = autoLoginViewModelFactory.create(null) as T
        }).get(AutoLoginViewModel::class.java)
    }

    interface Listener {
        fun onLoginRequested()
        fun onError(exception: Throwable)
    }

    private fun goBack() {
        // Both success and error leave through the activity's back-press dispatcher, not by direct
        // fragment removal.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        private const val KEY_SSO_LOGIN_URL = "key-sso-login-url"
        private const val KEY_WEBMAIL_LOGIN_URL = "key-webmail-login-url"
        /**
         * This key is public, unlike the two URL keys.
         */
        const val LOGIN_SOURCE_HOOK = "login-source-hook"
        val logger = LoggerFactory.getLogger(SsoLoginFragment::class.java, "sso-login-fragment")
        /**
         * This is the only shown way to supply the three arguments the fragment later requires.
         */
        fun newInstance(
            ssoLoginUrl: String,
            webMailLoginUrl: String,
            sourceHook: String,
        ) = SsoLoginFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_SSO_LOGIN_URL, ssoLoginUrl)
                putString(KEY_WEBMAIL_LOGIN_URL, webMailLoginUrl)
                putString(LOGIN_SOURCE_HOOK, sourceHook)
            }
        }
    }
}
