/*
 * Shows an account picker built from the email addresses of the session manager's mail sessions,
 * with the injected email marked as current. Continuing swaps this screen for
 * AddGmailAccountFragment in AddAccount mode, carrying the chosen origin and forwarding-receiver
 * emails. Dismissing defers to the activity's back handling. Analytics events record the start,
 * cancel and continue steps.
 */
package to.go.bratanix.addGmailAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.session.SessionsManager
import unnamed.MailEventReporter
import unnamed.AppTheme
import unnamed.SelectAccountToBringEmails
import unnamed.injector

class AddGmailAccountSelectionFragment : Fragment() {
    @Inject lateinit var email: String
    @Inject lateinit var sessionsManager: SessionsManager
    @Inject lateinit var medusaEventManager: MailEventReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a dispatcher, injection is skipped and the lateinit fields stay unset;
        // onCreateView makes the same check, so the picker never reads them.
        val component = injector()?.dispatcher ?: return
        component.injectAddGmailAccountSelectionFragment(this)
        // savedInstanceState is null only on first creation, so the start event is not tracked
        // again after recreation.
        if (savedInstanceState == null) {
            medusaEventManager.trackGoogleForwardStarted(
                AddGmailAccountFragment.AddGmailUiType.AddAccount.value
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Returning null here leaves the fragment without a view rather than composing content
        // that needs the uninjected fields.
        injector()?.dispatcher ?: return null
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(screenName = "SelectAccountToBringEmails") {
                    SelectAccountToBringEmails(
                        currentEmail = email,
                        emails = sessionsManager.getMailSessions().map { it.emailAddress },
                        onDismiss = {
                            medusaEventManager.trackGoogleForwardMultiAccountCancelled()
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                        onAddGmailAccountTapped = { originEmail, forwardingReceiverEmail ->
                            medusaEventManager.trackGoogleForwardMultiAccountContinued()
                            parentFragmentManager.popBackStack(
                                "gmail-account-selection",
                                FragmentManager.POP_BACK_STACK_INCLUSIVE,
                            )
                            parentFragmentManager.commit {
                                replace(
                                    R.id.fragment_container,
                                    AddGmailAccountFragment.newInstance(
                                        AddGmailAccountFragment.AddGmailUiType.AddAccount,
                                        originEmail,
                                        forwardingReceiverEmail,
                                    ),
                                )
                                // With this entry on the back stack, pressing back from
                                // AddGmailAccountFragment reverses the replace.
                                addToBackStack(null)
                            }
                        },
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance() = AddGmailAccountSelectionFragment()
    }
}
