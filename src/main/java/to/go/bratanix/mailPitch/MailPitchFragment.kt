/*
 * Shows a pitch screen under the home host that sends the user either to sign in or to get a new
 * mailbox, depending on whether a mailbox already exists. onCreate injects the fragment and builds
 * two activity-scoped view models from injected providers. onCreateView then inflates the binding
 * and, in a coroutine, asks the view model about a mailbox before setting the Compose content. The
 * options menu and the toolbar are set up only when registerWithHome() returns true. Each button
 * path starts an activity and then logs an event through the view model.
 */
package to.go.bratanix.mailPitch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import email.titan.app.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import to.go.bratanix.AdminPanelActivity
import to.go.bratanix.HomeFragment
import to.go.bratanix.login.LoginActivity
import androidx.lifecycle.ViewModel
import unnamed.LoggerFactory
import unnamed.AppTheme
import unnamed.MailPitchFlow
import unnamed.MailPitchFragmentBinding
import unnamed.MailPitchFragmentScreen
import unnamed.MailPitchViewModel
import unnamed.MenuDetailsViewModel
import unnamed.ScreenType
import unnamed.injector

class MailPitchFragment : HomeFragment() {
    companion object {
        val logger = LoggerFactory.getLogger(MailPitchFragment::class.java, "MailPitchFragment")
    }

    @Inject
    lateinit var mailPitchFragmentViewModelProvider: javax.inject.Provider<MailPitchViewModel>

    private lateinit var binding: MailPitchFragmentBinding
    private lateinit var viewModel: MailPitchViewModel
    private lateinit var accountMenuViewModel: MenuDetailsViewModel

    @Inject
    lateinit var accountMenuViewModelProvider: javax.inject.Provider<MenuDetailsViewModel>

    private lateinit var accountMenuWidget: to.go.bratanix.account.AccountMenu

    override val screenName: String
        get() = "MAIL_PITCH_FRAGMENT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // injector() throws if it returns null. A null clock returns early and leaves the view
        // models uninitialized, which onCreateView checks for.
        val component = injector()!!.clock
        if (component == null) return
        component.injectMailPitchFragment(this)

        // The factory ignores modelClass and returns a fresh provider instance. The unchecked cast
        // holds only because it is requested with MailPitchViewModel. Because the store is the
        // activity's, the factory runs only when no instance exists yet, so the instance is shared
        // across the activity.
        val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return mailPitchFragmentViewModelProvider.get() as T
            }
        }
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MailPitchViewModel::class.java)

        val menuViewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return accountMenuViewModelProvider.get() as T
            }
        }
        accountMenuViewModel = ViewModelProvider(requireActivity(), menuViewModelFactory).get(MenuDetailsViewModel::class.java)
        // Built here so it already exists when onCreateMenu attaches it to a menu item.
        accountMenuWidget = to.go.bratanix.account.AccountMenu(this, accountMenuViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreate returned before injection, so there is nothing to show
        if (!::viewModel.isInitialized) return null

        binding = MailPitchFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // The Compose content is set only after hasMailbox() returns, so the compose view stays
        // empty until then.
        lifecycleScope.launch {
            val hasExistingMailbox = viewModel.hasMailbox()

            binding.composeView.setContent {
                AppTheme("MailPitchFragmentScreen") {
                    // With a mailbox, the screen offers sign-in and opens login. Without one, it
                    // offers getting mail and opens the admin panel.
                    if (hasExistingMailbox) {
                        MailPitchFragmentScreen(viewModel.subtitle(), MailPitchFlow.SIGN_IN, ::goToLoginActivity)
                    } else {
                        MailPitchFragmentScreen(viewModel.subtitle(), MailPitchFlow.GET_MAIL, ::goToAdminPanelScreen)
                    }
                }
            }

        }
        return binding.root
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // When registration with the home host fails, no menu is inflated and the account widget
        // stays detached.
        if (!registerWithHome()) {
            return
        }
        menuInflater.inflate(R.menu.mail_pitch_options_menu, menu)
        // findItem can return null, in which case the widget is simply not attached.
        menu.findItem(R.id.action_switch_account_mail_pitch)?.let {
            accountMenuWidget.attachToMenuItem(it)
        }
    }

    override fun onShowSelected() {}

    override fun onSelected(intent: Intent?, clearBackStack: Boolean, animate: Boolean) {
        super.onSelected(intent, clearBackStack, animate)
        viewModel.triggerEvent()
    }

    override fun resetState() {
    }

    override fun setupActionBar() {
        if (!registerWithHome()) {
            return
        }
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        val appBar = activity as AppCompatActivity
        appBar.setSupportActionBar(binding.toolbar)
        val support = appBar.supportActionBar
        // Hides both the up arrow and the home icon on the toolbar.
        support?.setDisplayHomeAsUpEnabled(false)
        support?.setDisplayShowHomeEnabled(false)
    }

    override fun onRefresh() {
        // not implemented for mail pitch
    }


    private fun goToAdminPanelScreen() {
        // Opens the admin panel on the GET_NEO_MAIL screen, passing "mail_upsell" as the second
        // argument, before logging the click.
        startActivity(
            AdminPanelActivity.createIntent(
                requireActivity(), ScreenType.GET_NEO_MAIL, "mail_upsell"
            )
        )
        viewModel.logEvent("Get Neo Mail")
    }

    private fun goToLoginActivity() {
        startActivity(
            LoginActivity.newIntent(
                requireActivity(), LoginActivity.Tab.MAIL_PITCH_TAB.value
            )
        )
        viewModel.logEvent("Sign in to mailbox")
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false leaves every menu item unconsumed by this fragment.
        return false
    }

}
