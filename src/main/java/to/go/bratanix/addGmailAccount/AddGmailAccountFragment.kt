package to.go.bratanix.addGmailAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import javax.inject.Inject
import unnamed.AccountSwitcherViewModel
import unnamed.AppTheme
import unnamed.GmailAuthHelper
import unnamed.injector
import unnamed.observeEvent

/**
 * Brings a Gmail account's mail into a mailbox: the add-Gmail screens (AddGmailAccountContent) for
 * the address [KEY_ORIGIN_EMAIL] signed in here, opened from [KEY_SOURCE] (an [AddGmailUiType]).
 */
class AddGmailAccountFragment : Fragment() {
    /** Where the flow was opened from, as its events name it. */
    enum class AddGmailUiType(val value: String) {
        AddAccount("add_account"),
        FeatureIntroNudge("feature_intro_nudge"),
    }

    @Inject
    lateinit var viewModelFactory: AddGmailAccountViewModel.AddGmailAccountViewModelFactory

    lateinit var viewModel: AddGmailAccountViewModel
    private val accountSwitcher: AccountSwitcherViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a mailbox graph nothing is injected, and onCreateView shows nothing.
        injector()?.dispatcher?.injectAddGmailAccountFragment(this) ?: return
        val arguments = requireArguments()
        val source = arguments.getString(KEY_SOURCE).orEmpty()
        val originEmail = arguments.getString(KEY_ORIGIN_EMAIL).orEmpty()
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(source, originEmail) as T
        })[AddGmailAccountViewModel::class.java]
        if (savedInstanceState == null) viewModel.logFlowStart()
        viewModel.internalFlowEvent.observeEvent(this) { authorize() }
        viewModel.authenticationResult.observeEvent(this) { linkedHere -> onLinked(linkedHere) }
    }

    /**
     * Continue (or Try again): Google asks the user for a Gmail account and its mail's access, and what is granted
     * is linked; a request that fails or can't be shown gives the failure screen, which offers to try again.
     */
    private fun authorize() {
        val request = AuthorizationRequest.builder().setRequestedScopes(listOf(Scope(GmailAuthHelper.GMAIL_SCOPE))).build()
        Identity.getAuthorizationClient(requireActivity()).authorize(request)
            .addOnSuccessListener { result -> viewModel.authenticateGmail(result.toGoogleSignInAccount()?.email.orEmpty(), result) }
            .addOnFailureListener {
                viewModel.logPopupNotShown()
                viewModel.showAuthenticationFailedScreen()
            }
    }

    /** Linked: the flow closes, and home says so when the account was linked to the mailbox it shows. */
    private fun onLinked(linkedHere: Boolean) {
        if (linkedHere) accountSwitcher.onGmailAccountAdded()
        handleBackPress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::viewModel.isInitialized) return null
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(screenName = "AddGmailAccount") {
                    AddGmailAccountContent(this@AddGmailAccountFragment)
                }
            }
        }
    }

    /** Back closes the flow. */
    fun handleBackPress() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_ORIGIN_EMAIL = "origin_email"
        private const val KEY_FORWARDING_RECEIVER_EMAIL = "forwarding_receiver_email"

        fun newInstance(type: AddGmailUiType, originEmail: String, forwardingReceiverEmail: String) =
            AddGmailAccountFragment().apply {
                arguments = bundleOf(
                    KEY_SOURCE to type.value,
                    KEY_ORIGIN_EMAIL to originEmail,
                    KEY_FORWARDING_RECEIVER_EMAIL to forwardingReceiverEmail,
                )
            }
    }
}
