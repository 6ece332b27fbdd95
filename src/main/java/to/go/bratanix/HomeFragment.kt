/*
 * An abstract tab fragment for HomeActivity. Once the home component opens in onCreate, it obtains
 * a HomeViewModel from an injected provider and reruns the tab's refresh whenever the model emits
 * a true refresh event. When the view is created, it selects itself only if it is HomeActivity's
 * current fragment. Selecting a tab resets its state, shows the selected or default content, then
 * sets up the action bar. It also builds the navigation drawer entries from the model and the
 * current session, and opens the rewards widget off the main thread.
 */
package to.go.bratanix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.account.changepassword.ChangePasswordActivity
import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionsManager
import unnamed.AppBuildConfig
import io.reactivex.disposables.CompositeDisposable
import unnamed.HomeViewModel
import unnamed.LoggerFactory
import unnamed.NavigationDrawerHost
import androidx.core.view.MenuProvider
import unnamed.DrawerItem
import unnamed.Cello
import unnamed.RewardsSource
import unnamed.injector
import unnamed.observeEvent
import unnamed.runInBackground
import io.reactivex.rxkotlin.addTo

abstract class HomeFragment: BaseLoggedInFragment(), MenuProvider {
    companion object {
        private val LOGGER = LoggerFactory.getLogger(HomeFragment::class.java, "home-fragment")
    }

    abstract val screenName: String
    /**
     * Assigned in onCreate only after openHome succeeds, so every model-backed method here throws
     * if onCreate returned early.
     */
    private lateinit var model: HomeViewModel
    /**
     * Set in onAttach. While it is null, runThenClose runs its action without closing the drawer.
     */
    private var hostCallbacks: NavigationDrawerHost? = null

    /**
     * The cast throws if the fragment is hosted by any activity other than HomeActivity.
     */
    fun registerWithHome(): Boolean = (activity as HomeActivity).isCurrentFragment(this)

    /** Whether the tab took a back press for itself (stepping back inside the tab). */
    open fun isOverlayEnabled(): Boolean = false

    @Inject
    override lateinit var disposables: CompositeDisposable

    @Inject
    lateinit var viewModelProvider: Provider<HomeViewModel>

    @Inject
    lateinit var sessionManager: SessionsManager

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement NavigationDrawerHost, or this cast throws and attaching fails.
        hostCallbacks = context as NavigationDrawerHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a home component the fragment is not set up any further.
        injector()!!.network?.openHome(this) ?: return

        // The factory ignores modelClass and always asks the provider for a fresh HomeViewModel,
        // but ViewModelProvider keeps the first instance for this fragment's store, so later get
        // calls reuse it.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        })
            .get(HomeViewModel::class.java)

        model.refreshEvent().observeEvent(this) {
            // A false event is consumed with no effect. After a true one the tab refreshes first,
            // and then the options menu is rebuilt so it reflects the refreshed content.
            if (it) {
                onRefresh()
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    @CallSuper
    open fun onSelected(intent: Intent? = null, showSelected: Boolean = false, isRefresh: Boolean = false) {
        LOGGER.info("$screenName selected")

        // With no view (before onCreateView or after it is destroyed), selection stops after
        // logging, and nothing is reset or shown.
        if (view == null) {
            return
        }

        resetState()

        if (showSelected) {
            onShowSelected()
        } else {
            onShowDefault()
        }
        // Runs last, so the toolbar is set up after the shown content has been chosen.
        setupActionBar()
    }

    /** The tab was left for another one. */
    @CallSuper
    open fun onDeselected() {
    }

    /** The selected tab puts its own toolbar up as the screen's action bar. */
    open fun setupActionBar() {
        onToolbarRefresh()
    }

    open fun onToolbarRefresh() {
    }

    @CallSuper
    open fun onHomeReset() {
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the fragment HomeActivity reports as current selects itself here. Other tabs show
        // nothing until onSelected is called on them.
        if (registerWithHome()) {
            onSelected()
        }

        val host = requireActivity() as MenuHost
        // The menu is bound to the view's lifecycle and is only active while the fragment is
        // resumed.
        host.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The action runs before the drawer closes. If the action throws, the drawer stays open.
     */
    fun runThenClose(action: () -> Unit) {
        action.invoke()
        hostCallbacks?.closeNavigationDrawer()
    }

    /**
     * Items are built in a fixed order: a blank entry, then optional referral, optional change
     * password, Labs, and finally About or Settings. For example, a mail session with referral
     * disabled gives four items: blank, Change password, Labs, Settings.
     */
    fun buildDrawerItems(): MutableList<DrawerItem> {
        val items = mutableListOf<DrawerItem>()

        items.add(DrawerItem.EmptyItem)

        if (isReferralEnabled()) {
            val name = getString(email.titan.app.R.string.refer_and_earn)
            val amount = model.referralAmount()
            val symbol = model.currencySymbol()
            items.add(DrawerItem.ReferralItem(name, email.titan.app.R.drawable.ic_neo_referral_drawer, amount, symbol) {
                runThenClose { openRewards(RewardsSource.HAMBURGER) }
            })
        }

        if (sessionManager.currentSession is SessionSelection.MailSelection) {
            val url = model.changePasswordUrl()
            val label = getString(email.titan.app.R.string.change_password)
            items.add(DrawerItem.ImageItem(SpannableString(label), email.titan.app.R.drawable.change_password) {
                runThenClose {
                    // An empty URL from the model is passed on as null.
                    val intent = ChangePasswordActivity.createIntent(requireContext(), url.ifEmpty { null })
                    (activity as HomeActivity).passwordChangedLauncher.launch(intent)
                    model.onChangePasswordOpened()
                }
            })
        }

        val name = getString(email.titan.app.R.string.visit_labs, AppBuildConfig.getProduct().appName)
        items.add(DrawerItem.ImageItem(SpannableString(name), email.titan.app.R.drawable.ic_labs) {
            runThenClose {
                val activity = requireActivity() as HomeActivity
                model.openLabs(activity, activity.currentTab)
            }
        })

        // Customer sessions get About instead of Settings, so exactly one of the two always ends
        // the list.
        if (sessionManager.currentSession is SessionSelection.CustomerSelection) {
            val name = getString(email.titan.app.R.string.about)
            items.add(DrawerItem.ImageItem(SpannableString(name), email.titan.app.R.drawable.ic_info_drawer) {
                runThenClose {
                    startActivity(Intent(requireContext(), AboutActivity::class.java))
                }
            })
        } else {
            val name = getString(email.titan.app.R.string.settings)
            items.add(DrawerItem.ImageItem(SpannableString(name), email.titan.app.R.drawable.settings) {
                runThenClose {
                    startActivity(Intent(requireContext(), SettingsActivity::class.java))
                }
            })
        }

        return items
    }

    abstract fun onShowSelected()
    open fun onShowDefault() {
    }

    abstract fun resetState()
    abstract fun onRefresh()
    fun isReferralEnabled(): Boolean = model.isReferralEnabled()

    /** Whether this is the tab shown: [registerWithHome] in the property form the site tab reads (its menu, toolbar and page gate on it). */
    val isReferralEnabled: Boolean @JvmName("referralEnabled") get() = registerWithHome()

    fun openRewards(source: RewardsSource) {
        model.onRewardsOpened(source)

        // Cello.instance() is looked up in the background. Because the failure Toast must be shown
        // on the UI thread, it is posted back through the activity. The task is added to
        // disposables so it is disposed along with the fragment's other subscriptions.
        runInBackground {
            val client = Cello.instance()
            if (client != null) {
                client.openWidget()
            } else {
                LOGGER.warn("Cello client is null")
                activity?.runOnUiThread {
                    Toast.makeText(
                        requireActivity(),
                        getString(email.titan.app.R.string.unable_to_open_referral_rewards_please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.addTo(disposables)
    }
}
