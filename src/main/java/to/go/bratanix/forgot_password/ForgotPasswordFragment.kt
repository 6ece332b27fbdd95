/*
 * Shows a screen for requesting a password reset, whose state lives in a ForgotPasswordViewModel
 * built from the email and origination URL passed as fragment arguments. onCreate injects the
 * factory before onCreateView creates the view model, and the view model subscribes to its events
 * before the layout binding receives it. Two error codes replace this screen with
 * ResetPasswordHelpFragment, and all other errors open an error dialog. A region event opens a
 * chooser whose mailbox and customer-account buttons start different view-model requests, and a
 * confirmation dialog carrying the matching request code also starts a reset.
 */
package to.go.bratanix.forgot_password

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import to.go.bratanix.BaseFragment
import to.go.bratanix.ConfirmationDialogFragment
import unnamed.RegionComponent
import unnamed.ErrorCode
import unnamed.ForgotPasswordFragmentBinding as ForgotPasswordBinding
import kotlin.Pair
import unnamed.createErrorDialog
import unnamed.injector
import unnamed.observeEvent

class ForgotPasswordFragment : BaseFragment(),
    ConfirmationDialogFragment.Listener {
    private lateinit var viewModel: ForgotPasswordViewModel
    /**
     * Set by injection in onCreate and first read when setUpViewModel builds the view model, so it
     * must be injected before onCreateView runs or the lateinit access throws.
     */
    lateinit var factory: ForgotPasswordViewModel.ViewModelFactory

    /**
     * Read from the arguments on every access; a missing key or a stored null gives "", so
     * newInstance(null, hook) gives an empty email here.
     */
    private val originationEmail: String
        get() = requireArguments().getString(ARG_EMAIL_SENT_FROM_LOGIN_SCREEN_KEY) ?: ""
    private val originationUrl: String
        get() = requireArguments().getString(ARG_ORIGINATION_URL) ?: ""

    override fun onButtonClicked(
        requestCode: Int, buttonType: ConfirmationDialogFragment.ButtonType
    ) {
        // Every button type on the dialog triggers the reset; only the request code is checked,
        // and callbacks with any other code are ignored.
        if (requestCode == REQUEST_CODE) {
            viewModel.requestPasswordReset()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView because the factory is used there; the `!!` throws if no
        // injector is available.
        injector()!!.repository.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = ForgotPasswordBinding.inflate(inflater, container, false)

        // The view model must exist before bindViews, which hands it to the binding.
        setUpViewModel()
        bindViews(binding)
        return binding.root
    }

    private fun setUpViewModel() {
        // ViewModelProvider returns the instance already stored for this fragment if there is one,
        // so the factory and its argument values are used only the first time.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return factory.create(originationEmail, originationUrl) as T
                }
            }).get(ForgotPasswordViewModel::class.java)
        viewModel.errorEvent.observeEvent(this) { errorCode: ErrorCode ->
            this.observeError(
                errorCode
            )
        }
        viewModel.regionEvent.observeEvent(this) { pair: Pair<RegionComponent, String> ->
            this.observeAccountChoice(
                pair
            )
        }
    }

    private fun observeError(errorCode: ErrorCode) {
        this.handleError(errorCode)
    }

    private fun observeAccountChoice(pair: Pair<RegionComponent, String>) {
        // The pair holds the region first and the email second, and here they are swapped into the
        // chooser's parameter order.
        showAccountChooser(pair.second, pair.first)
    }

    private fun showAccountChooser(emailAddress: String, currentOrigination: RegionComponent) {
        // Positive starts requestViaRegion, negative starts withdrawViaRegion, and neutral only
        // closes the dialog, because AlertDialog buttons dismiss the dialog themselves.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.which_account_reset_password)
            .setMessage(getString(R.string.choose_mail_or_customer_desc, emailAddress))
            .setPositiveButton(R.string.mailbox) { dialog1: DialogInterface?, which: Int ->
                this.onMailboxChosen(
                    currentOrigination, emailAddress, dialog1, which
                )
            }
            .setNegativeButton(
                R.string.customer_account
            ) { dialog1: DialogInterface?, which: Int ->
                this.onCustomerAccountChosen(
                    currentOrigination, emailAddress, dialog1, which
                )
            }
            .setNeutralButton(
                R.string.cancel
            ) { dialog1: DialogInterface?, which: Int -> this.onCancelChosen(dialog1, which) }
            .show()
    }

    private fun onCancelChosen(dialog: DialogInterface?, which: Int) {
    }

    private fun onCustomerAccountChosen(
        origination: RegionComponent, emailAddress: String, dialog: DialogInterface?, which: Int
    ) {
        viewModel.withdrawViaRegion(origination, emailAddress)
    }

    private fun onMailboxChosen(
        origination: RegionComponent, emailAddress: String, dialog: DialogInterface?, which: Int
    ) {
        viewModel.requestViaRegion(origination, emailAddress)
    }

    private fun bindViews(binding: ForgotPasswordBinding) {
        binding.setViewModel(viewModel)
        binding.emailInput.requestFocus()
        binding.toolbar.setNavigationOnClickListener { v: View ->
            this.onNavigateBack(
                v
            )
        }
        // Lets tappable link spans in the message text respond to clicks.
        binding.messageText.setMovementMethod(LinkMovementMethod())
    }

    private fun onNavigateBack(view: View) {
        // Goes through the back dispatcher, so any registered back callbacks run before the
        // activity's default back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun handleError(errorCode: ErrorCode) {
        // Only these two codes open the help screen, and the boolean tells it which text to show:
        // ALTERNATE_EMAIL_NOT_FOUND passes true, and NON_FLOCK_CLOUD_DOMAIN passes false.
        if (errorCode === ErrorCode.ALTERNATE_EMAIL_NOT_FOUND || errorCode === ErrorCode.NON_FLOCK_CLOUD_DOMAIN) {
            openResetPasswordHelp(errorCode === ErrorCode.ALTERNATE_EMAIL_NOT_FOUND)
        } else {
            val dialog = createErrorDialog(errorCode, requireContext())
            dialog.show(childFragmentManager, null)
        }
    }

    private fun openResetPasswordHelp(alternateEmailNotFound: Boolean) {
        val fragment = ResetPasswordHelpFragment.newInstance(alternateEmailNotFound)
        // Pops the top back-stack entry of the activity's manager, then adds the help fragment
        // into the login frame on a new back-stack entry. The pop is queued before the commit, so
        // the two run in that order.
        requireActivity().supportFragmentManager.popBackStack()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.login_activity_frame, fragment, null)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        /**
         * The only request code onButtonClicked acts on.
         */
        private const val REQUEST_CODE = 646

        const val ARG_EMAIL_SENT_FROM_LOGIN_SCREEN_KEY = "key-email-obtained-from-login-screen"
        const val ARG_ORIGINATION_URL = "source_hook"


        /**
         * A null email is stored as is and later reads back as "" through originationEmail.
         */
        fun newInstance(email: String?, sourceHook: String): ForgotPasswordFragment {
            val fragment = ForgotPasswordFragment()
            val bundle = Bundle()
            bundle.putString(ARG_EMAIL_SENT_FROM_LOGIN_SCREEN_KEY, email)
            bundle.putString(ARG_ORIGINATION_URL, sourceHook)
            fragment.arguments = bundle
            return fragment
        }
    }
}
