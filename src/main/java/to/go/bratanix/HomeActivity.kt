/*
 * Runs the main account screen: a ViewPager2 of tab fragments switched only through a bottom
 * navigation bar, plus a navigation drawer, help and feedback drawer items, and dialogs for urgent
 * updates and server connection errors. onCreate sets the layout, builds the view models, drawer
 * items and tabs in that order, and the tabs then load in a coroutine that picks the first tab.
 * Tab changes made by code go through selectBottomNavItem, which marks the next listener call so
 * onNavigationItemSelected can tell fragments the change was not a user tap. The view model's
 * currentFragmentIndex is the shared record of the selected page and is kept across instance
 * state. Intent extras are removed once acted on, so a later read of the same Intent finds
 * nothing.
 */
package to.go.bratanix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.runtimepermission.RuntimePermission
import com.google.android.material.snackbar.Snackbar
import email.titan.app.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.go.bratanix.account.AccountSource
import to.go.bratanix.account.PasswordChangedDialog
import to.go.bratanix.appAutoStart.AppAutoStartSettingsHelper
import to.go.bratanix.mailPitch.MailPitchFragment
import unnamed.AccountSwitcherViewModel
import unnamed.AccountTab
import unnamed.Cello
import unnamed.CelloService
import unnamed.CelloToken
import unnamed.DrawerReportItemBinding as DrawerItemBinding
import unnamed.FlexibleUpdateAction
import unnamed.Folder
import unnamed.HomeActivityBinding
import unnamed.HomeActivityViewModel
import unnamed.HomeViewPagerAdapter
import unnamed.InAppUpdateController
import unnamed.Label
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.DrawerItem
import unnamed.NavigationDrawerHost
import androidx.core.content.ContextCompat
import javax.inject.Provider
import unnamed.injector
import unnamed.SslFailureAlertViewModel
import unnamed.SuiteEventManager
import unnamed.observeNotNull
import unnamed.setStatusBarColor
import unnamed.setVisibleOrGone

class HomeActivity : BaseActivity(), NavigationDrawerHost, ConfirmationDialogFragment.Listener {
    /**
     * Obtained through the default activity view-model factory, unlike model and
     * sslFailureAlertViewModel, which are built from injected providers.
     */
    val accountViewModel: AccountSwitcherViewModel by viewModels()
    /**
     * Lazy because it needs binding and appUpdateLauncher; its first use is in onCreate after
     * setContentView, and touching it earlier would read the unset lateinit binding and throw.
     */
    val appUpdateManager by lazy { InAppUpdateController(this, appUpdateLauncher, binding.drawerLayout) }
    /**
     * Built once and reused by setBlockingUpdateDialogVisible; it cannot be cancelled or dismissed
     * by an outside tap, and its request id routes the positive click back to onButtonClicked.
     */
    val urgentUpdateDialog by lazy {
        ConfirmationDialogFragment.Builder(this, URGENT_UPDATE_REQUEST_ID)
            .setTitle(R.string.urgent_update_required).setMessage(R.string.urgent_update_msg)
            .setPositiveButton(R.string.update_now)
            .setCancelable(false).setCanceledOnTouchOutside(false).build()
    }
    /**
     * Shown when the SSL failure view model reports true; its Restart button reaches
     * sslFailureAlertViewModel.onRestartClicked through onButtonClicked.
     */
    val connectionErrorDialog by lazy {
        ConfirmationDialogFragment
            .Builder(this, CONNECTION_ERROR_REQUEST_ID)
            .setMessage("We are having trouble connecting with our servers")
            .setPositiveButton("Restart")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
    }

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity starts; it is handed to model.reportBug, and only RESULT_OK leads to the
     * view model calls and the snackbar.
     */
    private val feedbackLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult().wrapWithLogger()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                model.onFeedbackSent()
                model.resetFeedback()
                showSnackbar(getString(R.string.feedback_sent), Snackbar.LENGTH_SHORT)
            }
        }
    /**
     * On RESULT_OK shows the password-changed dialog, told whether any session is still active;
     * any other result does nothing.
     */
    val passwordChangedLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult().wrapWithLogger()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                PasswordChangedDialog.newInstance(model.isAnySessionActive())
                    .show(supportFragmentManager, "dialog_password_changed")
            }
        }
    /**
     * Passed to InAppUpdateController; RESULT_OK and RESULT_CANCELED are forwarded to the view
     * model as Update and Cancel, and any other result code is ignored.
     */
    private val appUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult().wrapWithLogger()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    logger.debug("Flexible app update in progress")
                    model.onFlexibleUpdateResult(FlexibleUpdateAction.Update)
                }

                Activity.RESULT_CANCELED -> {
                    logger.debug("Flexible app update cancelled")
                    model.onFlexibleUpdateResult(FlexibleUpdateAction.Cancel)
                }
            }
        }

    /**
     * Set by setContentView in onCreate; every view access in this class goes through it.
     */
    private lateinit var binding: HomeActivityBinding

    /**
     * Wrapped in a ViewModelProvider factory in initSslFailureViewModel, so the provider is asked
     * for a new instance only when the activity's ViewModelStore has none yet.
     */
    @Inject
    lateinit var sslFailureAlertViewModelProvider: Provider<SslFailureAlertViewModel>

    @Inject
    lateinit var homeActivityViewModelProvider: Provider<HomeActivityViewModel>

    /**
     * Assigned in initModels; it stays unset when onCreate returns early.
     */
    private lateinit var model: HomeActivityViewModel
    private lateinit var sslFailureAlertViewModel: SslFailureAlertViewModel

    @Inject
    lateinit var appAutoStartSettingsHelper: AppAutoStartSettingsHelper

    @Inject
    lateinit var celloService: CelloService

    @Inject
    lateinit var _suiteEventManager: SuiteEventManager

    /**
     * Read once from the view model in initModels and used in the login-success snackbar text.
     */
    lateinit var email: String

    // Set when the bottom navigation selection is changed programmatically.
    private var ignoreNextTabSelection: Boolean = false

    /**
     * Order matters: the layout must exist before initModels binds the model, and the model must
     * exist before setupHelpAndFeedback and initTabsV2 query it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this)
        // With no network component the method returns right after super.onCreate, with no layout
        // set and no models built.
        val ref = injector().network ?: return

        ref.openHomeActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity)
        binding.lifecycleOwner = this
        initModels()
        setupHelpAndFeedback()
        initTabsV2()
        // Restores the page index saved by onSaveInstanceState; for example, a saved 2 sets
        // currentFragmentIndex to 2.
        if (savedInstanceState != null) {
            val index = savedInstanceState.getInt("CURRENT_FRAGMENT_INDEX")
            model.currentFragmentIndex().set(index)
        }
        // Runs after initModels, since the message includes email.
        showLoginSuccessMessage(intent)
        handleSource(intent)
        appUpdateManager.initialize()
        appAutoStartSettingsHelper.showAlertIfNeeded(this)
        // Shows or hides the blocking update dialog each time the controller's flag changes.
        appUpdateManager.blockingUpdateRequired().observe(this) { show -> setBlockingUpdateDialogVisible(show) }
        // backPressCallback returns false when a registered HomeFragment has its overlay enabled
        // or when it closes an open drawer, and true otherwise.
        addBackPressCallback(::backPressCallback)

        // Requesting notifications permission
        requestNotificationPermission()
        observeReferralEnabled()
    }

    /**
     * setIntent makes later reads of intent (intentExtraString, initCello, onSelected) see the new
     * Intent; only the source is handled again, not the login message.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleSource(intent)
    }

    override fun onResume() {
        super.onResume()
        addBackPressCallback(::backPressCallback)
    }

    private fun backPressCallback(): Boolean {
        // Checks each attached fragment; the first registered HomeFragment with an overlay ends
        // the loop with false.
        supportFragmentManager.fragments.forEach {
            if (it is HomeFragment && it.registerWithHome() && it.isOverlayEnabled()) {
                return false
            }
        }
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers()
            return false
        }
        return true
    }

    private fun initModels() {
        model = ViewModelProvider(this,
            object : ViewModelProvider.Factory {
                // Ignores modelClass and casts the provider's instance to T; this only holds
                // because get is called with HomeActivityViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return homeActivityViewModelProvider.get() as T
                }
            }).get(HomeActivityViewModel::class.java)
        email = model.accountEmail()
        binding.setModel(model)

        // The debug line is logged for every non-null event, but only GmailAccountAdded shows the
        // snackbar.
        accountViewModel.events().observeNotNull(this) { event ->
            logger.debug("gmail account added snackbar")
            if (event is AccountSwitcherViewModel.Event.GmailAccountAdded) {
                showGmailLinkSuccess()
            }
        }

        initSslFailureViewModel()
    }

    private fun initSslFailureViewModel() {
        sslFailureAlertViewModel =
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return sslFailureAlertViewModelProvider.get() as T
                }
            }).get(SslFailureAlertViewModel::class.java)

        // Only true shows the dialog; false does not dismiss one already showing.
        sslFailureAlertViewModel.showAlert().observeNotNull(this) { show: Boolean ->
            if (show) {
                connectionErrorDialog.show(supportFragmentManager, null)
            }
        }
    }

    fun initTabsV2() {
        // Reading intentExtraString here consumes the URI extra, so the adapter is the only
        // receiver of it.
        val adapter = HomeViewPagerAdapter(
            supportFragmentManager, lifecycle, intentExtraString
        )
        binding.viewPager.adapter = adapter
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.bottomNavigation.setOnItemSelectedListener { menuItem: MenuItem ->
            onNavigationItemSelected(menuItem)
        }
        // The tab list loads asynchronously; until it arrives the adapter has no tabs and the
        // optional menu items keep their layout visibility.
        lifecycleScope.launch {
            val tabs = model.loadTabs()
            adapter.setTabs(tabs)
            // A menu item is made visible for each loaded tab; MAIL also reveals the search item.
            tabs.forEach {
                when (it) {
                    AccountTab.MAIL -> {
                        binding.bottomNavigation.menu.findItem(R.id.nav_mail_item)?.isVisible = true
                        binding.bottomNavigation.menu.findItem(R.id.nav_search_item)?.isVisible = true
                    }
                    AccountTab.CALENDAR -> {
                        binding.bottomNavigation.menu.findItem(R.id.nav_calender_item)?.isVisible = true
                    }
                    AccountTab.SITE -> {
                        binding.bottomNavigation.menu.findItem(R.id.nav_neo_site_item)?.isVisible = true
                    }
                    AccountTab.MAIL_PITCH -> {
                        binding.bottomNavigation.menu.findItem(R.id.nav_mail_pitch_item)?.isVisible = true
                    }
                }
            }

            // The first loaded tab becomes the default; an empty list falls back to mail. For
            // example, tabs [CALENDAR, MAIL] select nav_calender_item.
            val selectedItem = when (tabs.firstOrNull()) {
                null, AccountTab.MAIL -> R.id.nav_mail_item
                AccountTab.CALENDAR -> R.id.nav_calender_item
                AccountTab.SITE -> R.id.nav_neo_site_item
                AccountTab.MAIL_PITCH -> R.id.nav_mail_pitch_item
            }

            // Goes through selectBottomNavItem so the resulting listener call is marked as
            // programmatic.
            selectBottomNavItem(selectedItem)
        }
        // Swiping is turned off, so pages change only through the bottom navigation.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Tells the ThreadsFragment on the current page, then the view model, that the drawer opened.
     */
    override fun openNavigationDrawer() {
        binding.drawerLayout.openDrawer(Gravity.START)
        notifyThreadsDrawerOpened()
        model.onDrawerOpened()
    }

    override fun closeNavigationDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    override fun setNavigationDrawerAdapter(recyclerViewAdapter: RecyclerView.Adapter<*>) {
        binding.navigationDrawerList.adapter = recyclerViewAdapter
    }

    override fun snackbarAnchorView(): View {
        return binding.placeSnackBar
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved here and read back in onCreate under the same key.
        outState.putInt("CURRENT_FRAGMENT_INDEX", model.currentFragmentIndex().get())
        super.onSaveInstanceState(outState)
    }

    /**
     * Each read consumes the extra, so a second read returns null; an empty string also yields
     * null. For example, "" gives null, while a non-empty URI is returned once and then removed.
     */
    val intentExtraString: String?
        get() {
            val uri = intent.getStringExtra("OPEN_URI_IN_NEO_SITE_TAB")
            intent.removeExtra("OPEN_URI_IN_NEO_SITE_TAB")
            return uri?.takeIf { it.isEmpty().not() }
        }

    /**
     * Maps the current index to a tab through the adapter; this needs the adapter set by
     * initTabsV2.
     */
    val currentTab: AccountTab
        get() = (binding.viewPager.adapter as HomeViewPagerAdapter).tabAt(model.currentFragmentIndex().get())

    fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Takes the programmatic mark and clears it at once, so it applies to this one call only;
        // unselected is true only for selections that were not marked.
        val unselected = !ignoreNextTabSelection
        ignoreNextTabSelection = false
        val selectedTab = when (menuItem.itemId) {
            R.id.nav_calender_item -> {
                AccountTab.CALENDAR
            }

            R.id.nav_mail_item -> {
                AccountTab.MAIL
            }

            R.id.nav_mail_pitch_item -> {
                AccountTab.MAIL_PITCH
            }

            R.id.nav_neo_site_item -> {
                AccountTab.SITE
            }

            // Search opens a separate activity instead of a page, and returning false keeps the
            // item from being shown as selected.
            R.id.nav_search_item -> {
                openSearch()
                return false
            }

            else -> error("Invalid bottom nav item: ${menuItem.itemId}")
        }
        val adapter = binding.viewPager.adapter as HomeViewPagerAdapter

        // Tab positions come from the adapter, so they depend on which tabs were loaded. For
        // example, with tabs [MAIL, SITE], tapping site gives position 1, while previousSelection
        // is still 0.
        val position = adapter.positionOf(selectedTab)
        val previousSelection = binding.viewPager.currentItem
        // True when the tapped item matches the page already shown, such as tapping mail while
        // position 0 is mail.
        val reselected = previousSelection == position

        binding.viewPager.setCurrentItem(position, true)
        // Updated before the fragment loops, which compare each fragment's position against it.
        model.currentFragmentIndex().set(position)

        // First the HomeFragment at the new position gets onSelected with the current intent; then
        // the fragment at the previous position gets onDeselected.
        supportFragmentManager.fragments.filter { it is HomeFragment }.forEach {
            it as HomeFragment
            if (getFragmentPosition(it) == model.currentFragmentIndex().get()) {
                it.onSelected(intent, reselected, unselected)
            }
        }
        supportFragmentManager.fragments.filter { it is HomeFragment }.forEach {
            it as HomeFragment
            if (getFragmentPosition(it) == previousSelection) {
                it.onDeselected()
            }
        }

        return true
    }

    fun showLoginSuccessMessage(intent: Intent) {
        // The flag is removed after the snackbar is shown, so a later call with the same Intent
        // shows nothing.
        if (intent.getBooleanExtra("LOGIN_SUCCESS", false)) {
            showSnackbar(getString(R.string.account_added, email), Snackbar.LENGTH_LONG)
            intent.removeExtra("LOGIN_SUCCESS")
        }
    }

    fun handleSource(intent: Intent) {
        // A missing SOURCE is passed as an empty name, and the extra is removed before the switch
        // so it is acted on only once.
        val source = AccountSource.fromName(intent.getStringExtra("SOURCE").orEmpty())
        intent.removeExtra("SOURCE")
        when (source) {
            AccountSource.Calendar -> {
                selectBottomNavItem(R.id.nav_calender_item)
            }

            // The site item's visibility is set by the tab-loading coroutine, so this falls back
            // to mail whenever that item is not yet visible.
            AccountSource.NeoSite, AccountSource.MailPitch -> {
                if (binding.bottomNavigation.menu.findItem(R.id.nav_neo_site_item)?.isVisible == true) {
                    selectBottomNavItem(R.id.nav_neo_site_item)
                } else {
                    selectBottomNavItem(R.id.nav_mail_item)
                }
            }

            else -> {}
        }
    }

    fun selectBottomNavItem(id: Int) {
        // Set before setSelectedItemId, because that call runs the item-selected listener
        // synchronously and the listener reads the flag.
        ignoreNextTabSelection = true
        binding.bottomNavigation.setSelectedItemId(id)
    }

    fun showGmailLinkSuccess() {
        showSnackbar(getString(R.string.gmail_link_successful), Snackbar.LENGTH_LONG)
    }

    private fun showSnackbar(message: String, duration: Int) {
        Snackbar.make(snackbarAnchorView(), message, duration).show()
    }

    /**
     * Selects the Neo site tab.
     */
    fun openNeoSiteTab() {
        selectBottomNavItem(R.id.nav_neo_site_item)
    }

    fun openSearch() {
        model.onSearchOpened()
        startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * Maps each fragment class to its tab and then to the adapter position; any other HomeFragment
     * gives RecyclerView.NO_POSITION (-1), which never equals a real page index.
     */
    fun getFragmentPosition(homeFragment: HomeFragment): Int {
        val accountTab = when (homeFragment) {
            is ThreadsFragment -> AccountTab.MAIL
            is CalendarFragment -> AccountTab.CALENDAR
            is NeoSiteFragment -> AccountTab.SITE
            is MailPitchFragment -> AccountTab.MAIL_PITCH
            else -> null
        }
        return accountTab?.let { (binding.viewPager.adapter as HomeViewPagerAdapter).positionOf(it) }
            ?: RecyclerView.NO_POSITION
    }

    /**
     * True when the fragment's mapped position equals the stored page index.
     */
    fun isCurrentFragment(homeFragment: HomeFragment): Boolean {
        val fragmentIndex = getFragmentPosition(homeFragment)
        return fragmentIndex == model.currentFragmentIndex().get()
    }

    /**
     * Only the ThreadsFragment on the current page receives the drawer-opened call.
     */
    fun notifyThreadsDrawerOpened() {
        supportFragmentManager.fragments.filterIsInstance<ThreadsFragment>().forEach {
            if (getFragmentPosition(it) == model.currentFragmentIndex().get()) {
                it.onNavigationDrawerOpened()
            }
        }
    }

    fun showNotificationsDisabledSnackbar() {
        // The app notification settings screen opened by the action exists only from Android O, so
        // older versions show nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        Snackbar.make(binding.root, R.string.notifications_disabled, Snackbar.LENGTH_SHORT)
            .setAction(R.string.enable) {
                // Uses the platform's app-notification-settings action and package extra, so the
                // settings screen opens for this app.
                val settingsIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(settingsIntent)
            }.show()
    }

    override fun onStart() {
        super.onStart()
        // Checks for updates on every start, and onStop stops the controller again.
        appUpdateManager.checkForUpdates()
    }

    override fun onStop() {
        super.onStop()
        appUpdateManager.stop()
    }

    private fun setBlockingUpdateDialogVisible(visible: Boolean) {
        // A dialog not yet shown has no Dialog and counts as hidden; the method returns when the
        // current state already matches. For example, visible=true while showing, or false while
        // hidden, does nothing.
        if ((urgentUpdateDialog.dialog?.isShowing ?: false) == visible) return
        if (visible) {
            urgentUpdateDialog.show(supportFragmentManager, URGENT_UPDATE_DIALOG_TAG)
        } else {
            urgentUpdateDialog.dismiss()
        }
    }

    override fun onButtonClicked(requestId: Int, buttonType: ConfirmationDialogFragment.ButtonType) {
        // The two request ids tell the dialogs apart, and only the positive button acts.
        if (requestId == URGENT_UPDATE_REQUEST_ID && buttonType == ConfirmationDialogFragment.ButtonType.Positive) {
            appUpdateManager.checkForUpdates()
        }
        if (requestId == CONNECTION_ERROR_REQUEST_ID && buttonType == ConfirmationDialogFragment.ButtonType.Positive) {
            sslFailureAlertViewModel.onRestartClicked()
        }
    }

    fun requestNotificationPermission() {
        // The notification permission is granted at install time below Android 13 (TIRAMISU), so
        // no request is made there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        // Nothing is asked when the permission is already held.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) return

        logger.debug("Requesting POST_NOTIFICATION permission")
        // Denied and forever-denied results record the same event value and both show the snackbar
        // that offers the settings screen.
        RuntimePermission.askPermission(this, "android.permission.POST_NOTIFICATIONS")
            .onAccepted {
                logger.debug("POST_NOTIFICATION permission granted")
                _suiteEventManager.trackNotificationPermission("enable")
            }
            .onDenied {
                logger.debug("POST_NOTIFICATION permission denied")
                _suiteEventManager.trackNotificationPermission("dont_allow")
                showNotificationsDisabledSnackbar()
            }
            .onForeverDenied {
                logger.debug("POST_NOTIFICATION permission denied forever")
                _suiteEventManager.trackNotificationPermission("dont_allow")
                showNotificationsDisabledSnackbar()
            }
            .ask()
    }

    private fun initializeCello(token: CelloToken?) {
        // A null token is logged and Cello is left uninitialized.
        if (token == null) {
            logger.info("Cello token is null")
            return
        }
        // Cello.initialize is posted to the UI thread.
        runOnUiThread {
            Cello.initialize(this, token.productId, token.token)
        }
    }

    fun observeReferralEnabled() {
        // Each true emission runs initCello again, while false only logs.
        val referralEnabled = model.isReferralEnabled()
        referralEnabled.observe(this) {
            if (it) {
                logger.info("Neo referral is enabled, initializing Cello")
                initCello()
            } else {
                logger.info("Neo referral is disabled, not initializing Cello")
            }
        }
    }

    private fun initCello() {
        // Any existing client is shut down on the IO dispatcher before the first token is awaited,
        // so each run starts from a fresh client.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val client = Cello.instance()
                logger.debug("Shutting down cello client: $client")
                client?.shutdown()
            }
            // Suspends until the token flow emits, and is cancelled with the activity's lifecycle
            // scope.
            val celloToken = celloService.getTokenFlowState().first()
            logger.debug("Cello token received. Initialize cello")
            initializeCello(celloToken)
            // The instance is read again after initialization so the widget can be opened on the
            // new client.
            val celloClient = withContext(Dispatchers.IO) { Cello.instance() }
            // The extra is removed after opening, so a later true emission does not open the
            // widget again.
            if (intent.getBooleanExtra("OPEN_REFERRAL_WIDGET", false)) {
                model.onReferralWidgetOpened("deeplink")
                celloClient?.openWidget()
                intent.removeExtra("OPEN_REFERRAL_WIDGET")
            }
        }
    }

    fun setupHelpAndFeedback() {
        // The bug item's label is shorter when feature requests are also offered.
        val bugReportText = getString(if (model.isFeatureRequestEnabled()) R.string.bug else R.string.report_a_bug)
        if (model.isBugReportEnabled()) {
            // The inflate listener is set before inflate() because it runs during inflation; after
            // inflating, the stub leaves the hierarchy and this lookup would return null, so this
            // method must run only once per layout.
            val stub = findViewById<ViewStub>(R.id.bug_report_layout_view_stub)!!
            stub.setOnInflateListener { _, view ->
                DrawerItemBinding.bind(view).setItem(
                    DrawerItem.ImageItem(SpannableString(bugReportText), R.drawable.bug) {
                        model.reportBug(this, feedbackLauncher)
                        binding.drawerLayout.closeDrawers()
                    }
                )
            }
            stub.inflate()
        }
        if (model.isFeatureRequestEnabled()) {
            val stub = findViewById<ViewStub>(R.id.feature_request_layout_view_stub)!!
            stub.setOnInflateListener { _, view ->
                val itemBinding = DrawerItemBinding.bind(view)
                itemBinding.setItem(
                    DrawerItem.ImageItem(SpannableString(getString(R.string.feature)), R.drawable.idea) {
                        model.requestFeature(this)
                        binding.drawerLayout.closeDrawers()
                    }
                )
                // Shows the item's progress bar while a feature request is running, tied to this
                // activity's lifecycle.
                model.featureRequestInProgress().observe(this) {
                    setVisibleOrGone(itemBinding.progressBar, it)
                }
            }
            stub.inflate()
        }
        // The divider appears only when both help items are present.
        if (model.isFeatureRequestEnabled() && model.isBugReportEnabled()) {
            binding.helpDivider.visibility = View.VISIBLE
        } else {
            binding.helpDivider.visibility = View.GONE
        }
    }

    interface FolderLabelListener {
        fun onFolderSelected(folder: Folder)
        fun onLabelSelected(label: Label)
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(
            HomeActivity::class.java,
            "home-activity"
        )

        /**
         * Request ids matched in onButtonClicked; they must differ so each dialog's button reaches
         * its own action.
         */
        private const val URGENT_UPDATE_REQUEST_ID = 37
        private const val CONNECTION_ERROR_REQUEST_ID = 23
        private const val URGENT_UPDATE_DIALOG_TAG = "blocking-app-update-dialog"

        /**
         * Writes the same extra keys that onCreate, intentExtraString and initCello read back; a
         * null URI yields no site-tab URI, and the defaults select mail with no referral widget.
         */
        fun Context.createHomeIntent(
            source: AccountSource = AccountSource.Mail,
            openUriInNeoSiteTab: String? = null,
            openReferralWidget: Boolean = false
        ): Intent {
            return Intent(this, HomeActivity::class.java)
                .putExtra("SOURCE", source.name)
                .putExtra("OPEN_URI_IN_NEO_SITE_TAB", openUriInNeoSiteTab)
                .putExtra("OPEN_REFERRAL_WIDGET", openReferralWidget)
        }
    }
}
