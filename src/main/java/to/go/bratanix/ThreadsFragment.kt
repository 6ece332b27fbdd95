package to.go.bratanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import javax.inject.Provider
import unnamed.NudgeDialog
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import unnamed.DrawerAdapter
import unnamed.DrawerFolder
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
class ThreadsFragment : HomeFragment(), ThreadListAdapter.ThreadClickListener {
    private val threadViewModel: ThreadListViewModel by activityViewModels()

    private lateinit var model: ThreadListViewModel
    private lateinit var threadItemTouchCallback: ThreadItemTouchCallback

    @Inject
    lateinit var threadListViewModelProvider: Provider<ThreadListViewModel>

    @Inject
    lateinit var threadItemViewModelFactory: ThreadViewModels.ThreadItemViewModelFactory

    @Inject
    lateinit var threadActionsRouter: ThreadActionsRouter

    private var binding: ThreadListBindingBase? = null
    private lateinit var adapter: ThreadListAdapter
    private val drawerAdapter by lazy { DrawerAdapter(buildDrawerItems()) }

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
        model.threads.observe(viewLifecycleOwner) { threads ->
            adapter.submitList(threads)
            binding.srl.isRefreshing = false
            stopRefresh()
        }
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
        drawerAdapter.updateItems(buildDrawerItems())
    }

    fun onNavigationDrawerOpened() {
        drawerAdapter.updateItems(buildDrawerItems())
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
            SwipeOption.ARCHIVE -> threadActionsRouter.moveThread(threadInfoOf(thread), FolderType.ARCHIVE, sieve)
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
        ThreadInfo(thread.id, thread.transactionId, thread.messageId?.let { listOf(it) })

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

    fun observeSwipeState(swipeState: ObservableBoolean) {
        swipeState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // Reads the current value instead of propertyId, so any change notification re-syncs
            // the swipe handling.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (swipeState.get()) {
                    threadItemTouchCallback.onEnabled()
                } else {
                    threadItemTouchCallback.onDisabled()
                }
            }
        })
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
}
