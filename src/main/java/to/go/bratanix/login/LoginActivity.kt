/*
 * Runs sign-in in one activity whose form switches between an address step and a password step,
 * with further steps (2FA, SSO, password reset) shown as fragments in its place. LoginViewModel
 * sends the requests, and the activity observes their outcomes as events. LoginFlowViewModel holds
 * the LoginState that render draws. AutoLoginViewModel signs in from a link's address and token
 * and hands its result to LoginViewModel, so link sign-ins end through the same success and error
 * events. Success goes through the first-sign-in check and ends by starting HomeActivity in a
 * fresh task.
 */
package to.go.bratanix.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseActivity
import to.go.bratanix.HomeActivity
import to.go.bratanix.TwoFAFragment
import to.go.bratanix.account.alternateEmail.AlternateEmailActivity
import to.go.bratanix.forgot_password.ForgotPasswordFragment
import unnamed.AutoLoginMagicLink
import unnamed.injector
import unnamed.LoginActivityBinding
import unnamed.LoginError
import unnamed.LoginFlowViewModel
import unnamed.MailSessionInfoResponse
import unnamed.Retriable
import unnamed.observeEvent

/**
 * The sign-in screen: the address, then the password (or the region's SSO page), then the second
 * factor when the account has one; "Forgot password?" opens the reset. Opened with no session by
 * the launcher's login route, to add an account, after a forced sign-out (with its title and
 * description shown first), from the mail pitch tab and from a sign-in link (address and token).
 */
class LoginActivity : BaseActivity(), Retriable, SsoLoginFragment.Listener {

    /**
     * Filled by the inject call in onCreate, which must come before any viewModel call uses these
     * providers.
     */
    @Inject
    lateinit var loginViewModelProvider: Provider<LoginViewModel>

    @Inject
    lateinit var autoLoginViewModelFactory: AutoLoginViewModel.AutoLoginViewModelFactory

    @Inject
    lateinit var viewModelProvider: Provider<LoginFlowViewModel>

    private lateinit var binding: LoginActivityBinding
    private lateinit var model: LoginViewModel
    private lateinit var flow: LoginFlowViewModel
    private lateinit var autoLoginViewModel: AutoLoginViewModel
    /**
     * Keeps the layout's own submit label, so render can restore it after showing Next on the
     * address step.
     */
    private lateinit var signInText: CharSequence

    /** Back from the password goes back to the address. */
    private lateinit var passwordBack: OnBackPressedCallback

    enum class Mode(val value: String) {
        ADD_ACCOUNT("add_account"),
    }

    enum class Tab(val value: String) {
        MAIL_PITCH_TAB("mail_pitch_tab"),
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sign-in injects from the app component: there is no session yet.
        injector().repository.inject(this)

        // The lifecycle owner is set so the layout's LiveData bindings follow the activity.
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity)
        model = viewModel { loginViewModelProvider.get() }
        flow = viewModel { viewModelProvider.get() }
        // Gets a link only when the intent carries both an address and a token; otherwise null.
        autoLoginViewModel = viewModel { autoLoginViewModelFactory.create(magicLink()) }
        binding.setLoginPresenter(model)
        binding.lifecycleOwner = this
        // An absent source becomes an empty string; it is passed on to the SSO page and to
        // password reset.
        model.sourceHook = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
        signInText = binding.submitButton.text

        setUpForm()
        observeModel()
        // Created disabled; render turns it on only for the password step. It must exist before
        // the state observer below, because render reads it, and a lateinit read before assignment
        // throws.
        passwordBack = onBackPressedDispatcher.addCallback(this, false) { flow.moveTo(LoginState.EmailEntry) }
        flow.state.observe(this) { render(it) }

        val title = intent.getStringExtra(EXTRA_TITLE)
        // Only on first creation: after recreation the fragment manager restores a dialog that is
        // already shown, so this keeps a second one from appearing.
        if (savedInstanceState == null && title != null) {
            LoginErrorDialogFragment.newInstance(title, intent.getStringExtra(EXTRA_DESCRIPTION).orEmpty(), false)
                .show(supportFragmentManager, ERROR_DIALOG_TAG)
        }
    }

    private fun setUpForm() {
        // Prefilled from a sign-in link's address; otherwise empty.
        binding.emailField.setText(intent.getStringExtra(EXTRA_EMAIL))
        binding.emailField.setOnFocusChangeListener { _, hasFocus -> model.fieldFocused.value = hasFocus }
        binding.submitButton.setOnClickListener { submit() }
        // Password reset starts with whatever address is typed.
        binding.secondaryButton.setOnClickListener {
            showStep(ForgotPasswordFragment.newInstance(email(), model.sourceHook))
        }

        val errorMessage = model.errorMessage
        val border = ErrorBorderCallback(errorMessage, binding.errorText, binding.formContainer, this, model.fieldFocused)
        val errorText = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding.errorText.text = errorMessage.get()
            }
        }
        errorMessage.addOnPropertyChangedCallback(border)
        errorMessage.addOnPropertyChangedCallback(errorText)
        // The view model outlives a recreated activity, so the callbacks that hold this one's views go with it.
        addDisposable(Disposables.fromAction(RemoveCallbackRunnable(errorMessage, border)))
        addDisposable(Disposables.fromAction { errorMessage.removeOnPropertyChangedCallback(errorText) })
        // Run once by hand so the views show a message the view model kept across recreation, not
        // only the next change.
        border.onPropertyChanged(errorMessage, 0)
        errorText.onPropertyChanged(errorMessage, 0)

        val loading = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // A null loading value counts as idle. Submit is disabled while busy, so one tap
                // cannot start a second request.
                val busy = model.loading.get() == true
                binding.progressContainer.visibility = if (busy) View.VISIBLE else View.GONE
                binding.submitButton.isEnabled = !busy
            }
        }
        model.loading.addOnPropertyChangedCallback(loading)
        addDisposable(Disposables.fromAction { model.loading.removeOnPropertyChangedCallback(loading) })
        loading.onPropertyChanged(model.loading, 0)
    }

    private fun observeModel() {
        // The view model picks the next step and the flow view model stores it, which triggers
        // render.
        model.nextStep.observeEvent(this) { flow.moveTo(it) }
        model.loginError.observeEvent(this) { showLoginError(it) }
        model.twoFactorRequired.observeEvent(this) { showStep(TwoFAFragment()) }
        model.loginSuccess.observeEvent(this) { onSignedIn(it) }
        model.customerSignedIn.observeEvent(this) { openHome() }
        autoLoginViewModel.loginResult.observeEvent(this) { model.onAutoLogin(it) }
        autoLoginViewModel.errorMessageId.observeEvent(this) { messageId ->
            showLoginError(LoginError(getString(R.string.login_failed_title), getString(messageId), false))
        }
    }

    private fun submit() {
        hideKeyboard()
        // A null state, before the first emission, is treated like the address step.
        when (flow.state.value) {
            LoginState.PasswordLogin -> model.login(email(), binding.extraField.text.toString())
            else -> model.onNextClicked(email())
        }
    }

    private fun render(step: LoginState) {
        val password = step == LoginState.PasswordLogin
        binding.passwordHint.visibility = if (password) View.VISIBLE else View.GONE
        binding.extraField.visibility = if (password) View.VISIBLE else View.GONE
        binding.submitButton.text = if (password) signInText else getString(R.string.next)
        passwordBack.isEnabled = password
        // Leaving the password step for any other state clears the typed password.
        if (!password) {
            binding.extraField.text.clear()
        }
        // The SSO page is added only while the frame is empty, so the same state delivered again
        // does not stack a second page.
        if (step is LoginState.WebViewLogin && supportFragmentManager.findFragmentById(R.id.login_activity_frame) == null) {
            showStep(SsoLoginFragment.newInstance(step.ssoUrl, step.webMailLoginUrl, model.sourceHook))
        }
    }

    /**
     * Shows a further step (2FA, SSO, password reset) in place of the form; back closes it and
     * shows the form again.
     */
    private fun showStep(fragment: Fragment) {
        // Callbacks added later run first, so back on a step is handled here before passwordBack.
        // It shows the form, removes itself and dispatches back again, so the fragment back stack
        // pops the step.
        binding.contentScroll.visibility = View.GONE
        onBackPressedDispatcher.addCallback(this) {
            binding.contentScroll.visibility = View.VISIBLE
            remove()
            onBackPressedDispatcher.onBackPressed()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_activity_frame, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showLoginError(error: LoginError) {
        LoginErrorDialogFragment.fromLoginError(error).show(supportFragmentManager, ERROR_DIALOG_TAG)
    }

    /**
     * The account's first sign-in asks for a recovery address (AlternateEmailActivity, whose submit and skip go
     * home) unless the user has given one; one the admin set is offered there. Otherwise home.
     */
    private fun onSignedIn(session: MailSessionInfoResponse) {
        // With no dispatcher, there is no first-sign-in check, and the user goes home.
        val accounts = injector().dispatcher?.getAccountSyncManager()
        if (!session.isFirstLogin || accounts == null) return openHome()
        // Both a failed fetch and a recovery address the user already set lead home, so sign-in
        // ends on the home screen unless the recovery screen opens.
        addDisposable(accounts.fetchAccountInfo(false).observeOn(AndroidSchedulers.mainThread()).subscribe({ info ->
            if (info.alternateEmailSetByUser) return@subscribe openHome()
            startActivity(Intent(this, AlternateEmailActivity::class.java).putExtra("admin_provided_email", info.alternateEmail.orEmpty()))
            finish()
        }, { openHome() }))
    }

    private fun openHome() {
        // NEW_TASK with CLEAR_TASK empties the task, so back from home does not return here.
        startActivity(
            Intent(this, HomeActivity::class.java)
                .putExtra("LOGIN_SUCCESS", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    /**
     * Trimmed, and empty when the field has no text.
     */
    private fun email(): String = binding.emailField.text?.toString().orEmpty().trim()

    /** The sign-in link this screen was opened with, if any. */
    private fun magicLink(): AutoLoginMagicLink? {
        // Of the intents built below, only the sign-in link one sets both extras.
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: return null
        val token = intent.getStringExtra(EXTRA_LINK_TOKEN) ?: return null
        return AutoLoginMagicLink(email, token, intent.getStringExtra(EXTRA_SOURCE).orEmpty())
    }

    /**
     * ViewModelProvider calls this factory only when no instance of T is stored, so create runs
     * once per activity scope and a recreated activity gets the same view model.
     */
    private inline fun <reified T : ViewModel> viewModel(crossinline create: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <M : ViewModel> create(modelClass: Class<M>): M = create() as M
        }).get(T::class.java)

    override fun retry() {
        model.retry()
    }

    /** Back on the SSO page: the address again. */
    override fun onLoginRequested() {
        flow.moveTo(LoginState.EmailEntry)
    }

    /**
     * Any SSO failure gets the generic message; the exception is not inspected.
     */
    override fun onError(exception: Throwable) {
        showLoginError(LoginError(getString(R.string.login_failed_title), getString(R.string.something_went_wrong), false))
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_DESCRIPTION = "description"
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_LINK_TOKEN = "slt"
        private const val ERROR_DIALOG_TAG = "login-error-dialog"

        /** To add another account ([Mode.value]). */
        fun createIntent(context: Context, mode: String): Intent =
            Intent(context, LoginActivity::class.java).putExtra(EXTRA_SOURCE, mode)

        /** After a forced sign-out: [title] and [description] say why, before the form. */
        fun createIntent(context: Context, title: String, description: String): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_DESCRIPTION, description)

        /** From a sign-in link: signs [email] in with the link's token [slt]. */
        fun createIntent(context: Context, email: String, slt: String, source: String): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_LINK_TOKEN, slt)
                .putExtra(EXTRA_SOURCE, source)

        /** From a home tab ([Tab.value]). */
        fun newIntent(context: Context, tab: String): Intent =
            Intent(context, LoginActivity::class.java).putExtra(EXTRA_SOURCE, tab)
    }
}
