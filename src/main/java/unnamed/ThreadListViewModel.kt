package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import to.go.melberio.AccountStore

/**
 * The mail list: which threads it shows (its sieve: the folder or label chosen in the drawer,
 * narrowed by filter and, in the inbox, by priority tab), the rows themselves, and the rows the
 * user has selected for the action bar, one by one or all at once.
 */
class ThreadListViewModel(
    private val folderLabelService: FolderLabelService,
    private val folderService: FolderService,
    private val threadSieveRepository: ThreadSieveRepository,
    private val folderSyncer: FolderSyncer,
    private val accountStore: AccountStore,
    val preferences: Preferences,
    private val gmailSyncService: GmailSyncService,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val medusaEventManager: MailEventReporter,
    private val nudgeInfoFetcher: NudgeInfoFetcher,
) : ViewModel() {
    /** The add-Gmail banner's main action: brings the linked Gmail accounts up to date. */
    fun syncGmail() = gmailSyncService.sync()

    /** Records where the add-Gmail flow was opened from. */
    fun trackSource(source: String) = medusaEventManager.trackGoogleForwardStarted(source)

    /** The account is on its plan's trial (the upgrade link says so). */
    val isTrialMode: Boolean
        get() = featurePaywallHelper.isTrial()


    /**
     * The list's own settings: whether the inbox shows its priority and other tabs, and whether
     * the mailboxes nudge was put off for now.
     */
    class Preferences(var isPriorityEnabled: Boolean = false, var isMailboxesNudgeOff: Boolean = false)

    private val disposables = CompositeDisposable()

    val threadSieveLive: LiveData<ThreadSieve> = MutableLiveData()
    val threads: LiveData<PagedList<SieveItem>> = MediatorLiveData()
    private var threadsSource: LiveData<PagedList<SieveItem>>? = null

    val folderLabel = ObservableField<String>()
    val canEmpty = ObservableBoolean()
    val canDelete = ObservableBoolean(true)
    val pinnedVisible = ObservableBoolean()
    val emptyFolderFlag = ObservableBoolean()
    val emptyFolderLoading = ObservableBoolean()
    val emptyFolderText = ObservableField<String>()
    val emptyFolderFailedText = ObservableField<String>()

    /** The folders the drawer lists, in the app's folder order. */
    val drawerFolders: LiveData<List<Folder>> = MutableLiveData()

    private val selectionMode = MutableLiveData(SelectionMode.NONE)
    private val selectedThreads = MutableLiveData<MutableList<ThreadItem>>(ArrayList())
    private val excludedIds = MutableLiveData<MutableSet<UiId>>(LinkedHashSet())
    val hasSelection = ObservableBoolean()
    val selectAllFlag = ObservableBoolean()
    val utilityVisibility = ObservableBoolean()
    val threadsUtilityUIState: LiveData<ThreadsUtilityUIState> = MutableLiveData(ThreadsUtilityUIState.GONE_ANIMATION)

    /** Whether a pull-to-refresh is showing. */
    var isLoading = false
        private set

    init {
        VisibilityUpdateCallback(selectAllFlag, this).let {
            selectAllFlag.addOnPropertyChangedCallback(it)
            utilityVisibility.addOnPropertyChangedCallback(it)
        }
        folderLabelService.folders
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateCurrentFolderFunction(this)) { logger.error("Failed to follow the shown folder", it) }
            .addTo(disposables)
        folderLabelService.folderEvents
            .ofType(LabelState::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updateCurrentLabel(it.label) }, { logger.error("Failed to follow the shown label", it) })
            .addTo(disposables)
        folderService.getFoldersCache()
            .map { folders -> folders.sortedWith(::compareFolders) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (drawerFolders as MutableLiveData).value = it }, { logger.error("Failed to follow the folders", it) })
            .addTo(disposables)
        threadSieveRepository.conversationViewChanges
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ threadSieveLive.value?.let { sieve -> updateSieve { sieve } } }, { logger.error("Failed to follow conversation view", it) })
            .addTo(disposables)
        // On a first sign-in the folders are still being fetched (observeFolders starts that), so the
        // inbox is loaded once the stored folders hold one. observeFolders may fetch and store the
        // folders at once, on the caller's thread, so it is called off the main thread.
        if (folderLabelService.hasNoState()) {
            Flowable.defer { folderService.observeFolders() }.subscribeOn(Schedulers.io()).filter { folders -> folders.any { it.type == FolderType.INBOX } }.firstElement()
                .subscribe({ if (folderLabelService.hasNoState()) folderLabelService.loadFolder(FolderType.INBOX) },
                    { logger.error("Failed to wait for the inbox", it) })
                .addTo(disposables)
        }
    }

    fun updateCurrentFolder(folder: Folder) {
        folderLabel.set(folder.name)
        canEmpty.set(folder.type == FolderType.TRASH || folder.type == FolderType.SPAM)
        updateSieve(CreateStateFunction(folder, this))
    }

    private fun updateCurrentLabel(label: Label) {
        folderLabel.set(label.name)
        canEmpty.set(false)
        updateSieve(ResetFolderFunction(label))
    }

    /**
     * A folder or label picked in the drawer: the list shows its threads. Published off the main
     * thread, as what follows the shown folder (its sync) reads the database at once.
     */
    fun onFolderSelected(folder: Folder) {
        Schedulers.io().scheduleDirect { folderLabelService.publishFolder(folder) }
    }

    fun onLabelSelected(label: Label) {
        Schedulers.io().scheduleDirect { folderLabelService.publishLabel(label) }
    }

    fun setFilter(filter: ThreadFilter) = updateSieve(SetFilterFunction(filter))

    fun setCategory(category: ThreadCategory) = updateSieve(SetPriorityFunction(category))

    fun clearFilter() = updateSieve(ResetStateFunction)

    private fun updateSieve(change: (ThreadSieve?) -> ThreadSieve) {
        val sieve = change(threadSieveLive.value)
        (threadSieveLive as MutableLiveData).value = sieve
        clearSelection()
        // A label's list leaves out trash and spam, so their ids are looked up first.
        if (IsJournalEntryFilter(sieve)) {
            Single.defer { folderService.getFolderIds() }.subscribeOn(Schedulers.io())
                .map(FetchExFolderIdsFunction(sieve))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (labelSieve, exFolderIds) -> showThreads(labelSieve, exFolderIds) },
                    { logger.warn("Failed to get the folders a label leaves out", it) })
                .addTo(disposables)
        } else {
            showThreads(sieve, emptyList())
        }
    }

    private fun showThreads(sieve: ThreadSieve, exFolderIds: List<Int>) {
        if (sieve != threadSieveLive.value) return
        val mediator = threads as MediatorLiveData
        threadsSource?.let { mediator.removeSource(it) }
        emptyFolderLoading.set(true)
        threadSieveRepository.sieveThreads(sieve, exFolderIds).also { source ->
            threadsSource = source
            mediator.addSource(source) { list ->
                emptyFolderLoading.set(false)
                emptyFolderFlag.set(list.isEmpty())
                // The empty view's text shows only while the sieve holds no thread.
                emptyFolderText.set(if (list.isEmpty()) EMPTY_TEXT else null)
                pinnedVisible.set(list.any { it.isPinned })
                mediator.value = list
            }
        }
    }

    /** Pull-to-refresh: fetches the newest threads of the sieve. */
    fun onRefresh() {
        val sieve = threadSieveLive.value ?: return
        isLoading = true
        folderSyncer.fetchThreads(sieve)
    }

    fun onDisableLoading() {
        isLoading = false
    }

    fun setSelectionMode(mode: SelectionMode) {
        selectionMode.value = mode
        hasSelection.set(mode != SelectionMode.NONE)
        selectAllFlag.set(IsBulkFilter(mode))
    }

    /** Selects every row of the sieve, present and still to be fetched. */
    fun selectAll() {
        excludedIds.update(EmptySetFunction)
        setSelectionMode(SelectionMode.BULK)
    }

    fun clearSelection() {
        selectedThreads.update(EmptyThreadListFunction)
        excludedIds.update(EmptySetFunction)
        setSelectionMode(SelectionMode.NONE)
    }

    /** A long press or a tap on the avatar: the row joins or leaves the selection. */
    fun toggleThreadSelection(item: SieveItem) {
        val uiId = uiIdOf(item.thread)
        if (selectionMode.value == SelectionMode.BULK) {
            excludedIds.update { ToggleThreadFunction(uiId)(it!!) }
            return
        }
        if (selectedThreads.value.orEmpty().any { it.uiId == uiId }) {
            selectedThreads.update { list -> list!!.apply { removeAll { it.uiId == uiId } } }
            if (selectedThreads.value.isNullOrEmpty()) setSelectionMode(SelectionMode.NONE)
        } else {
            val thread = item.thread
            val state = ThreadItem.State(thread.hasUnread(), thread.hasStars())
            selectedThreads.update { AddThreadFunction(ThreadItem(thread.id, thread.messageId, state), this)(it!!) }
        }
    }

    fun isThreadSelected(item: SieveItem): Boolean {
        val uiId = uiIdOf(item.thread)
        return when (selectionMode.value) {
            SelectionMode.BULK -> uiId !in excludedIds.value.orEmpty()
            SelectionMode.MULTI -> selectedThreads.value.orEmpty().any { it.uiId == uiId }
            else -> false
        }
    }

    /** A row's own control changed a thread's state; the selection bar follows it. */
    fun updateSelectedThreadsOnAction(thread: MessageThread, action: ThreadState) {
        selectedThreads.update(UpdateThreadStatusFunction(uiIdOf(thread), action))
    }

    fun getSelfEmail(): String = accountStore.email.orEmpty()

    /** The rows left out of a select-all. */
    fun excludedUiIds(): Set<UiId> = excludedIds.value.orEmpty().toSet()

    /** The nudge to create more mailboxes, while the nudge info asks for it, until acted on, put off or turned off. */
    val additionalMailboxesNudge = ObservableBoolean(false)

    /** Brings up the nudge when the nudge info fetched in the background asks for it and it wasn't put off. */
    fun checkMailboxesNudge() {
        if (!preferences.isMailboxesNudgeOff && nudgeInfoFetcher.isStoredFeatureEnabled(NudgeFeature.ADDITIONAL_MAILBOX)) {
            additionalMailboxesNudge.set(true)
        }
    }
    val createMailboxesEvent: LiveData<ConsumableValue<String>> = MutableLiveData()

    fun onCreateMailboxesClicked() {
        preferences.isMailboxesNudgeOff = true
        additionalMailboxesNudge.set(false)
        (createMailboxesEvent as MutableLiveData).postEvent(getSelfEmail())
    }

    fun onRemindLaterClicked() {
        preferences.isMailboxesNudgeOff = true
        additionalMailboxesNudge.set(false)
    }

    fun onDoNotShowAgainClicked() {
        preferences.isMailboxesNudgeOff = true
        nudgeInfoFetcher.dismissFeature(NudgeFeature.ADDITIONAL_MAILBOX)
        additionalMailboxesNudge.set(false)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun uiIdOf(thread: MessageThread): UiId =
        thread.messageId?.let { UiId.MessageId(it) } ?: UiId.ThreadId(thread.id)

    private fun <T> MutableLiveData<T>.update(change: (T?) -> T) {
        value = change(value)
    }

    companion object {
        private const val EMPTY_TEXT = "No conversations"
        val logger = LoggerFactory.getLogger(ThreadListViewModel::class.java, "thread-list")
    }
}
