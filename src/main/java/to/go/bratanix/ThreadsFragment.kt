package to.go.bratanix

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.text.SpannableString
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import androidx.compose.runtime.Composable
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import email.titan.app.R
import to.go.bratanix.account.AccountMenu
import to.go.bratanix.folder.MoveToFolderDialogFragment
import to.go.bratanix.label.toLabel
import to.go.bratanix.home.navigationDrawer.folder.AddFolderDialog
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.bratanix.util.getViewModel
import unnamed.BannerType
import unnamed.MailEventReporter
import unnamed.NeoSiteSource
import unnamed.ScreenType
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import javax.inject.Provider
import unnamed.NudgeDialog
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import androidx.databinding.ObservableBoolean
import unnamed.DrawerAdapter
import unnamed.DrawerFolder
import unnamed.Folder
import unnamed.FolderItem
import unnamed.Label
import unnamed.DrawerItem
import unnamed.getFolderIcon
import unnamed.FolderType
import unnamed.MessageThread
import unnamed.NavigationDrawerHost
import unnamed.SieveItem
import unnamed.SwipeOption
import unnamed.ThreadActionsRouter
import unnamed.ThreadInfo
import unnamed.ThreadItemTouchCallback
import unnamed.ThreadListAdapter
import unnamed.ThreadListBindingBase
import unnamed.ThreadListViewModel
import unnamed.ThreadState
import unnamed.ThreadViewModels
import unnamed.injector
import to.go.bratanix.feature_settings.FeatureSettingsService
import unnamed.ActionStrings.confirmationText
import unnamed.ActionStrings.snackbarText
import unnamed.AppTheme
import unnamed.ArchiveAction
import unnamed.Banner
import unnamed.BannerAction
import unnamed.BannerProvider
import unnamed.BannerStore
import unnamed.BulkAction
import unnamed.BulkActionError
import unnamed.BulkActionSucceeded
import unnamed.BulkThreadActionHandler
import unnamed.ClientLabel
import unnamed.EmailUtils
import unnamed.FeaturePaywallHelper
import unnamed.GlobalReceiptsMenuItemBinding
import unnamed.LabelsFeatureCache
import unnamed.LoggerFactory
import unnamed.MarkAction
import unnamed.MenuDetailsViewModel
import unnamed.MoveToFolderAction
import unnamed.MoveToFolderListener
import unnamed.Navigator
import unnamed.ReadReceiptsViewModel
import unnamed.TrashAction
import unnamed.observeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import androidx.databinding.Observable

/**
 * The Mail tab: the threads of the folder or label chosen in the drawer, newest first. A tap opens
 * a thread, a long press or a tap on the avatar selects it, a swipe does the action set for its
 * direction, and pulling down fetches the newest threads.
 */
class ThreadsFragment : HomeFragment(), ThreadListAdapter.ThreadClickListener, HomeActivity.FolderLabelListener,
    AddFolderDialog.Listener, MoveToFolderListener {
    private val threadViewModel: ThreadListViewModel by activityViewModels()

    private lateinit var model: ThreadListViewModel
    private lateinit var threadItemTouchCallback: ThreadItemTouchCallback

    @Inject
    lateinit var threadListViewModelProvider: Provider<ThreadListViewModel>

    @Inject
    lateinit var threadItemViewModelFactory: ThreadViewModels.ThreadItemViewModelFactory

    @Inject
    lateinit var threadActionsRouter: ThreadActionsRouter

    @Inject
    lateinit var mailEventReporter: MailEventReporter

    @Inject
    lateinit var undoSnackbarControllerFactory: UndoSnackbarController.Factory

    @Inject
    lateinit var bulkThreadActionHandler: BulkThreadActionHandler

    @Inject
    lateinit var bannerStore: BannerStore

    @Inject
    lateinit var bannerProvider: BannerProvider

    @Inject
    lateinit var accountMenuViewModelProvider: Provider<MenuDetailsViewModel>

    @Inject
    lateinit var readReceiptsViewModelProvider: Provider<ReadReceiptsViewModel>

    @Inject
    lateinit var featurePaywallHelper: FeaturePaywallHelper

    @Inject
    lateinit var labelsFeatureCache: LabelsFeatureCache

    @Inject
    lateinit var featureSettingsService: FeatureSettingsService

    private lateinit var accountMenu: AccountMenu
    private lateinit var readReceiptsViewModel: ReadReceiptsViewModel
    private val viewDisposables = CompositeDisposable()

    /** The labels the drawer lists (none while the plan has no labels). */
    private var drawerLabels: List<ClientLabel> = emptyList()

    /** The banner the slot over the list shows, if any. */
    private var shownBannerType: BannerType? = null

    /** A thread swiped to be moved, until a folder is picked for it. */
    private var threadToMove: MessageThread? = null

    private var binding: ThreadListBindingBase? = null
    private lateinit var adapter: ThreadListAdapter
    private val gmailAddedTooltip = GmailAddedTooltip()

    /** Brings the newest row into view when rows arrive at the top while the list is at its top. */
    private val newThreadsObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val layoutManager = binding?.threadList?.layoutManager as? LinearLayoutManager ?: return
            if (positionStart == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                binding?.threadList?.scrollToPosition(0)
            }
        }
    }
    private val drawerAdapter by lazy { DrawerAdapter(drawerItems()) }

    /** The drawer: the mailbox's folders, its labels (on a plan with labels) and "Add folder" above the items every tab has. */
    private fun drawerItems(): List<DrawerItem> {
        val folders = model.drawerFolders.value.orEmpty().map { folder ->
            DrawerItem.ImageItem(SpannableString(folder.name), getFolderIcon(FolderItem.FolderOnly(folder))) {
                runThenClose { onFolderSelected(folder) }
            }
        }
        val labels = drawerLabels.map { label ->
            val selected = label.toLabel()
            DrawerItem.ImageItem(SpannableString(label.name), getFolderIcon(FolderItem.LabelOnly(selected))) {
                runThenClose { onLabelSelected(selected) }
            }
        }
        val addFolder = DrawerItem.ImageItem(SpannableString(getString(R.string.add_folder)), R.drawable.ic_add) {
            runThenClose { showAddFolderOf(this) }
        }
        return folders + labels + addFolder + buildDrawerItems()
    }

    override fun onFolderSelected(folder: Folder) = model.onFolderSelected(folder)

    override fun onLabelSelected(label: Label) = model.onLabelSelected(label)

    /** The new folder is stored, so the drawer (which follows the stored folders) lists it already. */
    override fun onFolderCreated(folderName: String) = Unit

    override fun onOtherError() {
        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    override val screenName: String
        get() = "THREADS_FRAGMENT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = injector()!!.dispatcher ?: return
        component.injectThreadsFragment(this)
        // Made in the activity's store, so the drawer and this list share one model.
        model = requireActivity().getViewModel { threadListViewModelProvider.get() }
        readReceiptsViewModel = getViewModel { readReceiptsViewModelProvider.get() }
        accountMenu = AccountMenu(this, requireActivity().getViewModel { accountMenuViewModelProvider.get() })
        model.createMailboxesEvent.observeEvent(this) { CreateMailboxesAction(this).invoke() }
        bulkThreadActionHandler.bulkActionResult.observeEvent(this) { result ->
            when (result) {
                is BulkActionSucceeded -> requireContext().snackbarText(result.bulkAction, result.count)?.let { showMessage(it) }
                BulkActionError -> onOtherError()
            }
        }
        bannerStore.getBannerActionLiveData().observeEvent(this, ::onBannerAction)
    }

    override fun onDestroy() {
        if (::model.isInitialized) bulkThreadActionHandler.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the fragment was not set up and shows nothing.
        if (!::model.isInitialized) return null
        val binding = ThreadListBindingBase.inflate(inflater, container, false)
        binding.setViewModel(model)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        adapter = ThreadListAdapter(this, ::onThreadAction, threadItemViewModelFactory, model::isThreadSelected)
        binding.threadList.layoutManager = LinearLayoutManager(requireContext())
        binding.threadList.adapter = adapter
        threadItemTouchCallback = ThreadItemTouchCallback(requireContext(), ::onThreadSwiped)
        ItemTouchHelper(threadItemTouchCallback).attachToRecyclerView(binding.threadList)
        initScrollListener(binding.threadList)
        binding.srl.setOnRefreshListener { model.onRefresh() }
        binding.composeButton.setOnClickListener { startActivity(ComposerActivity.newMailIntent(requireContext())) }
        // Undo (and the other task snackbars) of what is done here or on a screen opened from here.
        undoSnackbarControllerFactory.create(viewLifecycleOwner, { binding.snackbar }, ::startActivity)
        model.threads.observe(viewLifecycleOwner) { threads ->
            adapter.submitList(threads)
            binding.srl.isRefreshing = false
            stopRefresh()
        }
        model.drawerFolders.observe(viewLifecycleOwner) { drawerAdapter.updateItems(drawerItems()) }
        labelsFeatureCache.getLabelsState().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ drawerLabels = it; drawerAdapter.updateItems(drawerItems()) }, { logger.error("Failed to follow the labels", it) })
            .addTo(viewDisposables)
        // The plan decides whether the menu offers the upgrade.
        featureSettingsService.refreshObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity?.invalidateOptionsMenu() }, { logger.error("Failed to follow the plan", it) })
            .addTo(viewDisposables)
        bannerStore.getBannerStream().observeOn(AndroidSchedulers.mainThread())
            .subscribe(BannerShowRef(this)::invoke) { logger.error("Failed to follow the banners", it) }
            .addTo(viewDisposables)
        model.hasSelection.addOnPropertyChangedCallback(selectionCallback)
        model.additionalMailboxesNudge.addOnPropertyChangedCallback(nudgeCallback)
        showNudgeForAdditionalMailboxes(binding.additionalMailboxesNudgeView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        if (::model.isInitialized) {
            model.hasSelection.removeOnPropertyChangedCallback(selectionCallback)
            model.additionalMailboxesNudge.removeOnPropertyChangedCallback(nudgeCallback)
        }
        binding = null
        super.onDestroyView()
    }

    /** A selection started or ended: the toolbar swaps its menu. */
    private val selectionCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            activity?.invalidateOptionsMenu()
        }
    }

    /** The nudge is due (it comes up) or was acted on or put off (it leaves the screen). */
    private val nudgeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val nudgeView = binding?.additionalMailboxesNudgeView ?: return
            if (model.additionalMailboxesNudge.get()) {
                nudgeView.visibility = View.VISIBLE
                showNudgeForAdditionalMailboxes(nudgeView)
            } else {
                clearThreadsContentOf(this@ThreadsFragment)
            }
        }
    }

    /** The tab shown again: the nudge comes up if the nudge info fetched since asks for it. */
    override fun onSelected(intent: Intent?, showSelected: Boolean, isRefresh: Boolean) {
        super.onSelected(intent, showSelected, isRefresh)
        if (::model.isInitialized) model.checkMailboxesNudge()
    }

    override fun resetState() {
        (requireActivity() as NavigationDrawerHost).setNavigationDrawerAdapter(drawerAdapter)
    }

    /** The tab tapped again: back to the top of the list. */
    override fun onShowSelected() {
        binding?.threadList?.scrollToPosition(0)
    }

    override fun onRefresh() {
        drawerAdapter.updateItems(drawerItems())
    }

    fun onNavigationDrawerOpened() {
        drawerAdapter.updateItems(drawerItems())
    }

    /** The list's toolbar is the screen's: its button opens the drawer, or ends a selection. */
    override fun setupActionBar() {
        val toolbar = binding?.toolbar ?: return
        if (!registerWithHome()) return
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            if (model.hasSelection.get()) {
                endSelection()
            } else {
                (requireActivity() as NavigationDrawerHost).openNavigationDrawer()
            }
        }
    }

    /** Back first ends a selection. */
    override fun isOverlayEnabled(): Boolean {
        if (!::model.isInitialized || !model.hasSelection.get()) return false
        endSelection()
        return true
    }

    /**
     * The list's menu: the account switcher, the read receipts ("Opened by") with the unread badge
     * and, while the plan can be upgraded, the upgrade entry; during a selection, the actions on it.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (!registerWithHome() || binding == null) return
        if (model.hasSelection.get()) {
            menuInflater.inflate(R.menu.threads_selection_menu, menu)
            return
        }
        menuInflater.inflate(R.menu.threads_fragment_options_menu, menu)
        val receipts = menu.findItem(R.id.action_read_receipts)
        val badge = GlobalReceiptsMenuItemBinding.inflate(layoutInflater)
        badge.setReadReceiptViewModel(readReceiptsViewModel)
        badge.root.setOnClickListener { onMenuItemSelected(receipts) }
        receipts.actionView = badge.root
        menu.findItem(R.id.action_upgrade).isVisible = featurePaywallHelper.isUpgradeAvailable()
        accountMenu.attachToMenuItem(menu.findItem(R.id.action_switch_account))
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (!registerWithHome()) return false
        when (menuItem.itemId) {
            R.id.action_read_receipts -> startActivity(Intent(requireContext(), GlobalReadReceiptsActivity::class.java))
            R.id.action_upgrade -> UpgradePlanLauncher(this).invoke()
            R.id.action_archive -> actOnSelection(ArchiveAction)
            R.id.action_trash -> actOnSelection(TrashAction)
            R.id.action_mark_read_unread -> actOnSelection(
                MarkAction(if (selectedItems().any { it.thread.hasUnread() }) ThreadState.READ else ThreadState.UNREAD),
            )
            R.id.action_move_to_folder -> pickFolderFor(null)
            R.id.action_select_all -> {
                model.selectAll()
                adapter.notifyItemRangeChanged(0, adapter.itemCount, ThreadListAdapter.ThreadListPayload.UpdateThreadSelection)
            }
            else -> return false
        }
        return true
    }

    /** The loaded rows that are selected. */
    private fun selectedItems(): List<SieveItem> = adapter.currentList.orEmpty().filterNotNull().filter(model::isThreadSelected)

    /**
     * An action of the selection bar: on rows picked one by one it is done at once; on all of the
     * list (select all) it is asked for first, then [BulkThreadActionHandler] finds the threads.
     */
    private fun actOnSelection(action: BulkAction) {
        val sieve = model.threadSieveLive.value ?: return
        if (model.selectAllFlag.get()) {
            val excluded = model.excludedUiIds()
            AlertDialog.Builder(requireContext())
                .setMessage(requireContext().confirmationText(action, null))
                .setPositiveButton(android.R.string.ok) { _, _ -> bulkThreadActionHandler.executeBulkAction(action, excluded, sieve, null) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            val threads = selectedItems().map { threadInfoOf(it.thread) }
            threadActionsRouter.performAction(action, sieve, threads, threads.size)
            requireContext().snackbarText(action, threads.size)?.let { showMessage(it) }
        }
        endSelection()
    }

    /** Asks for a folder to move [thread] (a swiped row) or, when null, the selection to. */
    private fun pickFolderFor(thread: MessageThread?) {
        threadToMove = thread
        val folder = (model.threadSieveLive.value?.source as? DrawerFolder)?.folder
        MoveToFolderDialogFragment.newInstance(folder?.id, folder?.type).show(childFragmentManager, "move_to_folder")
    }

    override fun onUpdate(folder: Folder) {
        val thread = threadToMove
        threadToMove = null
        if (thread != null) {
            threadActionsRouter.moveThreadToFolder(threadInfoOf(thread), folder, currentFolderType(), model.threadSieveLive.value)
        } else {
            actOnSelection(MoveToFolderAction(folder))
        }
    }

    /** The folder dialog went away: a swiped row that stays comes back into place. */
    override fun onReset() {
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * What a banner's button asked for: the renewal page (or, without one, the admin panel),
     * the control panel that sets up the domain's records (or, when it can't be had, the admin
     * panel), or the upgrade screen.
     */
    private fun onBannerAction(action: BannerAction) {
        when (action) {
            is BannerAction.StorageUsage -> onBannerActionOf(this, BannerType.STORAGE_BANNER)
            is BannerAction.CtaClicked -> action.url?.let { Navigator.openUrl(this, it) }
                ?: shownBannerType?.let { onBannerActionOf(this, it) }
            is BannerAction.OpenWebview -> Navigator.openUrl(this, action.token)
            BannerAction.NoOp -> onBannerActionOf(this, BannerType.DNS_BANNER)
            BannerAction.Dismiss -> shownBannerType?.let(bannerStore::handleAutomaticBannerAction)
        }
    }

    private fun showMessage(text: String) {
        Snackbar.make(binding?.snackbar ?: return, text, Snackbar.LENGTH_SHORT).show()
    }

    override fun onThreadClick(position: Int) {
        if (model.hasSelection.get()) {
            toggleSelection(position)
            return
        }
        val thread = adapter.currentList[position].thread
        startActivity(MessageActivity.createIntent(requireContext(), thread, MessageActivity.Source.HOME, currentFolderType()))
    }

    override fun onThreadMenuClick(position: Int) = toggleSelection(position)

    override fun onThreadLongClick(position: Int) = toggleSelection(position)

    private fun toggleSelection(position: Int) {
        model.toggleThreadSelection(adapter.currentList[position])
        adapter.notifyItemChanged(position, ThreadListAdapter.ThreadListPayload.UpdateThreadSelection)
    }

    private fun endSelection() {
        model.clearSelection()
        adapter.notifyItemRangeChanged(0, adapter.itemCount, ThreadListAdapter.ThreadListPayload.UpdateThreadSelection)
    }

    /** A row's own control (its star) changed the thread's state. */
    private fun onThreadAction(thread: MessageThread, action: ThreadState) {
        threadActionsRouter.applyStateToThread(action, threadInfoOf(thread), model.threadSieveLive.value)
        model.updateSelectedThreadsOnAction(thread, action)
    }

    private fun onThreadSwiped(position: Int, option: SwipeOption) {
        val item: SieveItem = adapter.currentList[position]
        val thread = item.thread
        val sieve = model.threadSieveLive.value
        when (option) {
            SwipeOption.ARCHIVE -> threadActionsRouter.moveThread(threadInfoOf(thread), currentFolderType(), sieve)
            SwipeOption.DELETE -> threadActionsRouter.deleteThread(threadInfoOf(thread), sieve)
            SwipeOption.MARK_READ_UNREAD -> threadActionsRouter.applyStateToThread(
                if (thread.hasUnread()) ThreadState.READ else ThreadState.UNREAD, threadInfoOf(thread), sieve,
            )
            SwipeOption.PIN -> (sieve?.source as? DrawerFolder)?.folder?.let { folder ->
                val pinned = adapter.currentList.orEmpty().count { it?.isPinned == true }
                threadActionsRouter.togglePin(!item.isPinned, folder.id, threadInfoOf(thread), if (item.isPinned) pinned - 1 else pinned + 1)
            }
            SwipeOption.MOVE_TO_FOLDER -> pickFolderFor(thread)
            SwipeOption.NONE -> {}
        }
        // The row slid out; it comes back unless the action takes it off the list.
        adapter.notifyItemChanged(position)
    }

    private fun threadInfoOf(thread: MessageThread) =
        ThreadInfo(thread.id, thread.transactionId, listOfNotNull(thread.messageId))

    private fun currentFolderType(): FolderType? = (model.threadSieveLive.value?.source as? DrawerFolder)?.folder?.type

    fun initScrollListener(emailRecycler: RecyclerView) {
        // Track scroll direction
        var hidden = false
        // Acts only when the direction flips: further downward scrolls while hidden and further
        // upward scrolls while shown return early. A dy of 0 counts as upward.
        emailRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scrolling down
                if (hidden && dy > 0) return

                // Scrolling up
                if (!hidden && dy < 0) return

                if (dy > 0) {
                    hidden = true
                    hideRefreshIndicator()
                } else {
                    hidden = false
                    stopRefresh()
                }
            }
        })
    }

    fun hideRefreshIndicator() {
        model.onDisableLoading()
    }

    /**
     * Unlike hideRefreshIndicator, this disables loading only when the model reports that it is
     * loading.
     */
    fun stopRefresh() {
        if (model.isLoading) {
            model.onDisableLoading()
        }
    }

    /** Follows [swipeState] until the returned disposable is disposed. */
    fun observeSwipeState(swipeState: ObservableBoolean): Disposable {
        val callback = SwipeCallback(swipeState, threadItemTouchCallback)
        swipeState.addOnPropertyChangedCallback(callback)
        return Disposables.fromAction(ActionRunnable(swipeState, callback))
    }

    fun getMedusaEventManager(): MailEventReporter = mailEventReporter

    /** The "Gmail account added" tooltip over the list. */
    inner class GmailAddedTooltip {
        fun dismiss() {
            binding?.gmailAccountAddedView?.visibility = View.GONE
        }
    }

    fun showNudgeForAdditionalMailboxes(nudgeComposeView: ComposeView) {
        nudgeComposeView.setContent {
            if (model.additionalMailboxesNudge.get()) NudgeDialog(
                EmailUtils.getDomain(model.getSelfEmail()),
                // Create mailboxes
                { model.onCreateMailboxesClicked() },
                // Remind me later
                { model.onRemindLaterClicked() },
                // Do not show again
                { model.onDoNotShowAgainClicked() }
            )
        }
    }

    /** The signed-in mailbox's address. */
    fun getEmail(): String = model.getSelfEmail()

    companion object {
        fun getModelOf(fragment: ThreadsFragment): ThreadListViewModel = fragment.model

        /** Where the list's snackbars show. */
        fun getCoordinatorLayoutOf(fragment: ThreadsFragment): CoordinatorLayout = fragment.binding!!.snackbar

        /** Takes the nudge off the list (after any of its buttons), its dialog window with it. */
        fun clearThreadsContentOf(fragment: ThreadsFragment) {
            fragment.binding?.additionalMailboxesNudgeView?.apply { setContent {} }?.visibility = View.GONE
        }

        /** The banner store's current banner: its content in the slot over the list, or none. */
        fun showBannerOf(fragment: ThreadsFragment, bannerType: BannerType) {
            val view = fragment.binding?.topBannerView ?: return
            val banner = fragment.bannerProvider.createBanner(bannerType)
            fragment.shownBannerType = bannerType.takeIf { banner != null }
            banner?.onBannerShown()
            view.setContent { if (banner != null) BannerContent(banner) }
        }

        /** A site banner was tapped: the site tab opens. */
        fun onSiteHookClick(fragment: ThreadsFragment, source: NeoSiteSource) {
            (fragment.activity as? HomeActivity)?.openNeoSiteTab()
        }

        /** A banner's action: the admin panel for renewals and DNS, the plans for storage. */
        fun onBannerActionOf(fragment: ThreadsFragment, bannerType: BannerType) {
            val context = fragment.requireContext()
            val intent = when (bannerType) {
                BannerType.RENEW_SUSPENDED, BannerType.RENEW_EXPIRY_GRACE, BannerType.RENEW_EXPIRY_DAY,
                BannerType.RENEW_NEAR_EXPIRY, BannerType.RENEW_DISTANT_EXPIRY ->
                    AdminPanelActivity.createIntent(context, ScreenType.AUTO_RENEW_BANNER, bannerType.name)
                BannerType.DNS_BANNER -> AdminPanelActivity.createIntent(context, ScreenType.DNS_BANNER, bannerType.name)
                BannerType.STORAGE_BANNER, BannerType.STORAGE_BANNER_FULL ->
                    UpgradePlanActivity.createIntent(context, "storage_banner", R.string.upgrade)
                BannerType.ADD_GMAIL_ACCOUNT, BannerType.NONE -> null
            }
            intent?.let { fragment.startActivity(it) }
        }

        private val logger = LoggerFactory.getLogger(ThreadsFragment::class.java, "threads-fragment")

        fun showAddFolderOf(fragment: ThreadsFragment) =
            AddFolderDialog().show(fragment.childFragmentManager, "add_folder_dialog")

        fun registerAdapterObserverOf(fragment: ThreadsFragment) =
            fragment.adapter.registerAdapterDataObserver(fragment.newThreadsObserver)

        fun unregisterAdapterObserverOf(fragment: ThreadsFragment) =
            fragment.adapter.unregisterAdapterDataObserver(fragment.newThreadsObserver)

        fun getTooltipViewModelOf(fragment: ThreadsFragment): GmailAddedTooltip = fragment.gmailAddedTooltip

        /** The home screen's drawer, when the list is on it. */
        fun getNavigationDrawerOf(fragment: ThreadsFragment): DrawerLayout? =
            fragment.activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? DrawerLayout
    }
}

/** The banner slot's content: the banner with its text, icon and buttons (a dismissable one with its close icon). */
@Composable
private fun BannerContent(banner: Banner) {
    AppTheme("Banner") {
        unnamed.Banner(banner, banner.isDismissable, BannerDismissAction(banner))
    }
}
