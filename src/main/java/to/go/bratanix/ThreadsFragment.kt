package to.go.bratanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.text.SpannableString
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import email.titan.app.R
import to.go.bratanix.home.navigationDrawer.folder.AddFolderDialog
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.BannerType
import unnamed.MailEventReporter
import unnamed.NeoSiteSource
import unnamed.ScreenType
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import unnamed.MenuItem2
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

/**
 * The Mail tab: the threads of the folder or label chosen in the drawer, newest first. A tap opens
 * a thread, a long press or a tap on the avatar selects it, a swipe does the action set for its
 * direction, and pulling down fetches the newest threads.
 */
class ThreadsFragment : HomeFragment(), ThreadListAdapter.ThreadClickListener, HomeActivity.FolderLabelListener,
    AddFolderDialog.Listener {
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

    /** The drawer: the mailbox's folders and "Add folder" above the items every tab has. */
    private fun drawerItems(): List<MenuItem2> {
        val folders = model.drawerFolders.value.orEmpty().map { folder ->
            MenuItem2.ImageItem(SpannableString(folder.name), getFolderIcon(FolderItem.FolderOnly(folder))) {
                runThenClose { onFolderSelected(folder) }
            }
        }
        val addFolder = MenuItem2.ImageItem(SpannableString(getString(R.string.add_folder)), R.drawable.ic_add) {
            runThenClose { showAddFolderOf(this) }
        }
        return folders + addFolder + buildDrawerItems()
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
        model = ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = threadListViewModelProvider.get() as T
        }).get(ThreadListViewModel::class.java)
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
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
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

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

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
            SwipeOption.PIN, SwipeOption.MOVE_TO_FOLDER, SwipeOption.NONE -> {}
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
            NudgeDialog(
                model.getSelfEmail(),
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

        /** Takes the nudge off the list (after any of its buttons). */
        fun clearThreadsContentOf(fragment: ThreadsFragment) {
            fragment.binding?.additionalMailboxesNudgeView?.visibility = View.GONE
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
