/*
 * Backs the message detail screen: it loads a thread's or a single message's list, attaches cached
 * or fetched bodies and calendar invites, and publishes the result and related state (labels,
 * star, pin, followups, scheduled-message outcomes) through LiveData. Whether the thread or the
 * message path is used is decided by isNonThreadedView, which is true when there is no message id
 * or when thread view is enabled. The shared props object is both input and output: many methods
 * write flags such as isPinned, isFlagged or canReply back into it for the screen to read. Every
 * Rx subscription goes into one CompositeDisposable, which onCleared disposes along with
 * unregistering the download receiver that init registers.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import email.titan.app.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.go.bratanix.MessageActivity
import to.go.bratanix.message.url_options.UrlContainer
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.bratanix.ics.RsvpRequest
import to.go.zennenex.AccountPreferencesService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.Result

/**
 * Besides its services, the model takes the account id, which is only sent with scheduled-message
 * analytics, and the mutable props it reads and updates.
 */
class MessageActivityViewModel(
    private val context: Context,
    private val dataService: DataService,
    private val icsService: IcsRepository,
    private val messageService: MessageSyncService,
    private val threadService: ThreadSyncService,
    private val draftService: DraftService,
    private val medusaEventManager: MailEventReporter,
    private val reminderService: ReminderService,
    private val labelsFeatureCache: LabelsFeatureCache,
    private val featureSettingsService: FeatureSettingsService,
    private val downloadBroadcastReceiverHandler: DownloadBroadcastReceiverHandler,
    private val accountId: Long,
    private val accountService: AccountSyncManager,
    private val actionsHandler: ThreadActionsRouter,
    private val accountPreferencesService: AccountPreferencesService,
    private val appRatingsService: AppRatingsBackgroundChecker,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val atlasService: AtlasClient,
    private val taskEventsPublisher: TaskEventsPublisher,
    private val folderLabelService: FolderLabelService,
    private val folderService: FolderService,
    private val attachmentHelper: AttachmentHelper,
    val props: MessageModelProperties
) : ViewModel() {


    /**
     * Builds one model per set of screen properties, so the dependencies don't have to be passed
     * by each caller.
     */
    interface Factory {
        fun create(modelProperties: MessageModelProperties): MessageActivityViewModel
    }

    companion object {
        /**
         * Shared by all instances and tagged with the "message" category.
         */
        val logger: Logger = LoggerFactory.getLogger(MessageActivityViewModel::class.java, "message")
    }

    /**
     * Holds every subscription this model starts, including the ones behind labels and taskEvents,
     * so that a single dispose in onCleared stops them all.
     */
    private val disposables = CompositeDisposable()

    // Labels of the thread (or single message), kept in the order of the ids
    val labels: LiveData<List<ClientLabel>> = (if (isNonThreadedView(props.messageId)) {
        // Thread path: the thread's folder ids are matched against the cached labels.
        threadService.getThreadFolderIds(props.threadId)
    } else {
        // The non-null assertion holds here, because isNonThreadedView returns false only when
        // messageId is not null.
        messageService.getMessageLabelIds(props.messageId!!)
    })
        .flatMap { ids ->
            labelsFeatureCache.getLabelsState().map { labels ->
                labels.filter { ids.contains(it.id) }.sortedBy { ids.indexOf(it.id) }
            }
        }
        .distinctUntilChanged()
        .toLiveData(disposables)

    /**
     * Each result is wrapped in ConsumableValue so that an observer that re-subscribes can treat
     * an already handled cancel as consumed.
     */
    private val scheduledCancelEvents = MutableLiveData<ConsumableValue<ScheduledMessageResult>>()
    val scheduledCancelResult: LiveData<ConsumableValue<ScheduledMessageResult>> = scheduledCancelEvents

    private val scheduledDeleteEvents = MutableLiveData<ConsumableValue<ScheduledMessageResult>>()
    val scheduledDeleteResult: LiveData<ConsumableValue<ScheduledMessageResult>> = scheduledDeleteEvents

    val loading = MutableLiveData<Boolean>()

    /**
     * Holds success with the UI list, or the failure from loadMessages; sendThreadOpenEvent waits
     * for its first value.
     */
    private val messagesResult = MutableLiveData<Result<List<UIMessage>>>()
    val messages: LiveData<Result<List<UIMessage>>> = messagesResult

    private val followupUpdateEvents = MutableLiveData<ConsumableValue<FollowupResult>>()
    val followupUpdate: LiveData<ConsumableValue<FollowupResult>> = followupUpdateEvents

    /**
     * Null when idle; true while a followup is being set and false while one is being removed,
     * until the call succeeds.
     */
    private val followupUpdatingState = MutableLiveData<Boolean?>(null)
    val followupUpdating: LiveData<Boolean?> = followupUpdatingState

    /**
     * Body cache keyed by message id that outlives each emission of loadMessages, so getBody can
     * skip ids it already holds; insertion order is kept.
     */
    private val messageBodies: MutableMap<String, IdBody> = LinkedHashMap()

    private val selectedMessageState = MutableLiveData<Message>()
    val selectedMessage: LiveData<Message> = selectedMessageState

    /**
     * Exposed read-only; fetchCategoryChange casts it back to MutableLiveData to post.
     */
    val changeCategoryResult: LiveData<ConsumableValue<Result<ChangeCategory>>> = MutableLiveData()

    /**
     * Stays false until the paywall stream in init emits.
     */
    val antivirusEnabled: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Set to true only by a failed loadThread.
     */
    val threadLoadFailed: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Created and subscribed eagerly, so task updates and creations are collected for as long as
     * the model lives.
     */
    val taskEvents = Observable.merge(
        taskEventsPublisher.observe(TaskEventTypes.taskUpdated),
        taskEventsPublisher.observe(TaskEventTypes.taskCreated)
    ).toLiveData(disposables)

    /**
     * Compose state for the URL dialog; null means no dialog is shown.
     */
    val dialogState: MutableState<UrlContainer?> = mutableStateOf(null)

    /**
     * Concurrent map because fetchInlineImages stores results from whatever thread the attachment
     * Single completes on.
     */
    private val attachmentsCache = ConcurrentHashMap<String, List<InlineImgRes>>()

    private var starredState = MutableLiveData<Boolean>()
    /**
     * Repeated emissions of the same star value from the database don't re-notify observers.
     */
    val isStarred: LiveData<Boolean> = starredState.distinctUntilChanged()

    val pinLimitReached: LiveData<ConsumableValue<Unit>> = MutableLiveData()

    val pinToggled: LiveData<ConsumableValue<Unit>> = MutableLiveData()

    /**
     * The maximum pin count is read from dataService only once, on first access of pinLimit.
     */
    private val pinLimitLazy = lazy { dataService.getMaxPinnedThreads() }


    /**
     * The receiver is registered here and unregistered in onCleared, so the two stay paired over
     * the model's lifetime.
     */
    init {
        downloadBroadcastReceiverHandler.register()

        // The feature is enabled exactly when no paywall is required, hence the negation.
        featurePaywallHelper.observePaywallRequired(FeatureType.ADVANCE_ANTIVIRUS)
            .map { !it }
            .subscribe({
                (antivirusEnabled as MutableLiveData<Boolean>).postValue(it)
            }, {
                logger.error("Failed to get feature paywall info", it)
            })
            .addTo(disposables)

        // Runs before the loads so that, when the folder state is empty, a folder has already been
        // requested for later currentFolder and currentState calls.
        initCurrentFolder()
        fetchData()
        loadStarredState()
        loadPinnedState()
    }

    /**
     * Messages and thread metadata load independently, so calling this again starts a new pair of
     * subscriptions in addition to the old ones.
     */
    fun fetchData() {
        loadMessages()
        loadThread()
    }

    /**
     * Example: with thread view off and messageId "m1", the result is false; with thread view off
     * and a null id, the exception is recorded in Crashlytics and the result is still true.
     */
    fun isNonThreadedView(messageId: String?): Boolean {
        if (!accountPreferencesService.isThreadViewEnabled() && messageId == null) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("MessageId should not be null for non threaded view in Message activity"))
        }
        return messageId == null || accountPreferencesService.isThreadViewEnabled()
    }



    fun loadStarredState() {
        // On the thread path the thread counts as starred if it has any stars; on the message path
        // the single message's flag is used.
        val starred = if (isNonThreadedView(props.messageId)) {
            threadService.getThreadById(props.threadId).map { it.hasStars() }
        } else {
            messageService.observeMessage(props.messageId!!).map { it.isStarred }
        }
        starred
            .subscribeOn(Schedulers.io())
            .subscribe({
                // postValue is needed because the value arrives on an io thread.
                starredState.postValue(it)
            }, {
                logger.error("Failed to get starred state for $props", it)
            })
            .addTo(disposables)
    }

    /** Whether the thread is pinned as it opens (the menu then offers Unpin); a message's own pin isn't read. */
    private fun loadPinnedState() {
        // On the message path nothing is read, so props.isPinned keeps the value it was given.
        if (!isNonThreadedView(props.messageId)) return
        // Only the first value is taken, so later pin changes made elsewhere are not followed;
        // handlePinAction keeps props in step locally.
        messageService.observeThreadPinned(props.threadId).firstElement()
            .subscribeOn(Schedulers.io())
            .subscribe({ pinned ->
                props.isPinned = pinned
                (pinToggled as MutableLiveData<ConsumableValue<Unit>>).postEvent(Unit)
            }, {
                logger.error("Failed to get pinned state for $props", it)
            })
            .addTo(disposables)
    }

    /**
     * With thread view on, the message id list is null and the whole thread is targeted; with it
     * off, the list is [messageId], or empty when messageId is null.
     */
    private fun loadThreadRef(): ThreadInfo {
        return ThreadInfo(
            props.threadId,
            props.transactionId, listOfNotNull(props.messageId).takeUnless { accountPreferencesService.isThreadViewEnabled() }
        )
    }










    /**
     * props is updated only locally; the change on the server is left to actionsHandler.
     */
    fun markAsRead() {
        actionsHandler.applyStateToThread(ThreadState.READ, loadThreadRef())

        props.isUnread = false
    }



    /**
     * The pin count is read for the current folder, using the same thread-view flag as the rest of
     * the screen, before anything changes.
     */
    fun handlePinAction(pin: Boolean) {
        viewModelScope.launch {
            // Without a current folder nothing happens, and no event is posted.
            val folder = folderLabelService.currentFolder() ?: return@launch
            val count = dataService.getPinnedThreadCount(folder.id, accountPreferencesService.isThreadViewEnabled())

            // When the limit is reached, the UI is told through pinLimitReached and analytics are
            // sent, and neither props nor the server are touched.
            if (isPinLimitReached(pin, count)) {
                (pinLimitReached as MutableLiveData<ConsumableValue<Unit>>).postEvent(Unit)
                sendPinLimitReachedEvent()
                return@launch
            }

            // The local flag is flipped and pinToggled fires before the action is sent, so the
            // menu updates at once.
            props.isPinned = !props.isPinned
            (pinToggled as MutableLiveData<ConsumableValue<Unit>>).postEvent(Unit)
            // Example: with 3 threads already pinned, pinning passes 4 and unpinning passes 2.
            val updatedCount = if (pin) count + 1 else count - 1
            actionsHandler.togglePin(pin, folder.id, loadThreadRef(), updatedCount)
        }
    }

    /**
     * Only pinning can hit the limit. Example: with pinLimit 5 and count 5, pinning is refused,
     * while unpinning is always allowed.
     */
    private fun isPinLimitReached(pin: Boolean, count: Int): Boolean {
        return pin && count >= pinLimit
    }



    fun pinThread() {
        handlePinAction(true)
    }

    fun unpinThread() {
        handlePinAction(false)
    }








    /**
     * Each new message list re-runs the pipeline: bodies are fetched, expansion flags are set, and
     * then switchMap drops the invite streams of the previous list for those of the new one.
     */
    fun loadMessages() {
        getMessages(props.threadId, props.messageId)
            .flatMapSingle(::getBody)
            .map { uiMessages -> updateExpandedState(uiMessages, props.isUnread) }
            .switchMap { messages -> attachIcsEvents(messages) }
            .subscribe({
                messagesResult.postValue(Result.success(it))
            }, {
                logger.error("Failed to fetch messages", it)
                messagesResult.postValue(Result.failure(it))
            })
            .addTo(disposables)
    }





    /**
     * A thread that is not expandable is never reported as expanded, whatever isExpanded holds.
     */
    fun isThreadExpanded(): Boolean = if (props.isExpandable) props.isExpanded else false



    /**
     * Read receipts are always allowed when that paywall is off; otherwise a zero timestamp or a
     * required paywall refuses them.
     */
    fun canSendReadReceipt(timestamp: Long): Boolean {
        if (!featurePaywallHelper.isPaywallEnabled(FeatureType.READ_RECEIPTS)) {
            return true
        }

        if (timestamp == 0L) return false

        if (featurePaywallHelper.isPaywallRequired(FeatureType.READ_RECEIPTS)) {
            return false
        }

        // When a last sync timestamp is stored, a receipt at or before it is refused. Example:
        // stored "1000" with timestamp 900 gives false, and 1001 gives true.
        val lastSyncTimestamp = atlasService.getLastSyncTimestamp()
        if (lastSyncTimestamp.isNotEmpty() && timestamp <= java.lang.Long.parseLong(lastSyncTimestamp)) {
            return false
        }

        return true
    }





    /**
     * Suspends until messagesResult has a value; a failed load is counted as zero messages.
     */
    fun sendThreadOpenEvent() {
        viewModelScope.launch {
            val messages = messagesResult.asFlow().first()
                .getOrDefault(emptyList())
                .map { it.message }
            // The last argument counts recipient addresses over all messages without removing
            // duplicates, so one address present in two messages is counted twice.
            medusaEventManager.sendThreadOpenedEvent(
                folderLabelService.currentState()?.analyticsFolderName(),
                folderLabelService.currentState()?.analyticsLabelName(),
                folderLabelService.currentState()?.analyticsCategoryName(),
                messages.size,
                getSourceName(props.source),
                props.isImportant,
                !props.isUnread,
                props.threadId,
                messages.lastOrNull()?.messageId,
                messages.flatMap { message -> message.allRecipientPairs.map { it.address } }.size
            )
        }
    }

    /**
     * Decides which messages start expanded: drafts never are, and the last message always is. Any
     * other message is expanded only when it is unread, has a snippet and the thread is unread.
     * Example: with size 3, index 2 gives true.
     */
    fun isVisibleMessage(
        message: Message,
        index: Int,
        size: Int,
        isThreadUnread: Boolean
    ): Boolean {
        return if (message.isDraft
        ) {
            false
        } else index == size - 1 || message.snippet != null && message.isUnread && isThreadUnread
    }











    /**
     * A folder is loaded only when the service has no state, falling back to INBOX when props has
     * no folder type, so an existing selection is kept.
     */
    fun initCurrentFolder() {
        if (folderLabelService.hasNoState()) {
            folderLabelService.loadFolder(props.folderType ?: FolderType.INBOX)
        }
    }























    /**
     * Only runs when the screen was not opened from HOME and thread view is on; the subject and
     * flag are written into props on the main thread.
     */
    fun loadThread() {
        if (props.source != MessageActivity.Source.HOME && accountPreferencesService.isThreadViewEnabled()) {
            dataService.getThread(props.threadId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ thread ->
                    props.subject = thread.subject
                    props.isFlagged = MessageStateUtils.isFlagged(thread)
                }, {
                    // Failure is reported through threadLoadFailed so the screen can react; the
                    // error itself is not logged.
                    logger.warn("Unable to fetch thread : ${props.threadId}")
                    (threadLoadFailed as MutableLiveData<Boolean>).postValue(true)
                })
                .addTo(disposables)
        }
    }



























    /**
     * Backed by pinLimitLazy, so every read after the first returns the same cached value.
     */
    val pinLimit: Int
        get() = pinLimitLazy.value



    /**
     * Disposing stops every database and network subscription started here, so no callback posts
     * to LiveData after the model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        downloadBroadcastReceiverHandler.unregister()
    }







    /**
     * The current folder type is passed along with the thread reference to the move.
     */
    fun archiveThread() {
        actionsHandler.moveThread(loadThreadRef(), props.folderType)
    }

    /** Trashes the thread, or, opened from the trash, deletes it for good. */
    fun trashThread() {
        // Without a folder type no sieve is passed; when a folder type is present but there is no
        // folder id, 0 is used as the id.
        actionsHandler.deleteThread(loadThreadRef(), props.folderType?.let { ThreadSieve(Folder(props.folderId ?: 0, type = it)) })
    }

    /**
     * Reads the local flag that loadPinnedState and handlePinAction maintain.
     */
    fun isThreadPinned(): Boolean = props.isPinned


    /**
     * Works as a toggle: from the spam folder the thread goes back to the inbox as "not_spam", and
     * from anywhere else it goes to spam.
     */
    fun reportSpam() {
        val currentFolder = folderLabelService.currentFolder()
        val eventType = if (currentFolder?.type == FolderType.SPAM) "not_spam" else "report_as_spam"
        medusaEventManager.sendThreadActionEvent(eventType, "detailed_view", "one_column")
        val targetFolder = when (currentFolder?.type) {
            FolderType.SPAM -> folderService.getInboxFolder()
            else -> folderService.getSpamFolder()
        }
        dataService.trackThreadAction("Spam", listOf(loadThreadRef().threadId))
        // The move happens only once the target folder is known; if the lookup fails, only a debug
        // line is logged and the thread stays where it is.
        targetFolder
            .subscribe({ folder ->
                actionsHandler.moveThreadToFolder(loadThreadRef(), folder, props.folderType)
            }, {
                logger.debug("Failed to get folder for action: $eventType")
            })
            .addTo(disposables)
    }

    /**
     * Records that the rating prompt was shown.
     */
    fun showAppRating() {
        appRatingsService.updateTimestamps()
    }

    /**
     * Dismissing pushes the next prompt later through new deadlines instead of new timestamps.
     */
    fun dismissAppRating() {
        appRatingsService.updateDeadlines()
    }

    fun shouldShowAppRating(): Boolean {
        return appRatingsService.getIsRatingsAllowed()
    }



    /**
     * True only when priority inbox is enabled and the screen belongs to INBOX.
     */
    fun isInboxView(): Boolean {
        return featureSettingsService.isFeatureEnabled(FeatureType.PRIORITY_INBOX) && props.folderType == FolderType.INBOX
    }

    /**
     * This and shouldShowMoveToFocused are exclusive: when isInboxView is true, exactly one of
     * them is true, depending on props.isFocused.
     */
    fun shouldShowMoveToOther(): Boolean {
        return props.isFocused && isInboxView()
    }

    fun shouldShowMoveToFocused(): Boolean {
        return !props.isFocused && isInboxView()
    }



    /**
     * Unlike markAsRead, props.isUnread is left unchanged here.
     */
    fun markAsUnread() {

        actionsHandler.applyStateToThread(ThreadState.UNREAD, loadThreadRef())
    }

    fun moveToFolder(folder: Folder) {

        actionsHandler.moveThreadToFolder(loadThreadRef(), folder, props.folderType)
    }

    /**
     * Without a folder type there is no origin to restore to, so nothing is done.
     */
    fun restoreThread() {
        if (props.folderType == null) {
            return
        }
        actionsHandler.changeFolder(loadThreadRef(), props.folderType)
    }

    /**
     * Shown only when opened from HOME or a notification while the current folder is a custom
     * folder; a missing folder gives false.
     */
    fun shouldShowFolderActions(): Boolean {
        return listOf(MessageActivity.Source.HOME, MessageActivity.Source.NOTIFICATION).contains(props.source) &&
            folderLabelService.currentFolder()?.isCustom == true
    }



    /**
     * Category changes from this screen are always reported as a top quick action.
     */
    fun sendSwitcherEvent(changeCategory: ChangeCategory) {
        val locationEnum = ActionLocation.TOP_QUICK_ACTION

        actionsHandler.changeCategory(changeCategory, locationEnum)
    }

    /**
     * The last sender lookup runs on an io thread; the result carries the id of the first message
     * in the list, and failures are posted as Result.failure so the observer sees both outcomes.
     */
    fun fetchCategoryChange(isPromotional: Boolean, messages: List<UIMessage>) {
        dataService.getLastSender(messages.map { it.message })
            .subscribeOn(Schedulers.io())
            .subscribe({ sender ->
                (changeCategoryResult as MutableLiveData<ConsumableValue<Result<ChangeCategory>>>).postEvent(
                    Result.success(
                        ChangeCategory(
                            props.threadId,
                            isPromotional,
                            sender,
                            messageId = messages.first().message.messageId
                        )
                    )
                )
            }, {
                (changeCategoryResult as MutableLiveData<ConsumableValue<Result<ChangeCategory>>>).postEvent(Result.failure(it))
                logger.error("Failed to fetch last sender from messages: $messages", it)
            })
            .addTo(disposables)
    }

    /**
     * The cache is filled only after a successful fetch, so a failed fetch is retried on the next
     * call and never stored.
     */
    fun fetchInlineImages(message: Message): Single<List<InlineImgRes>> {
        return attachmentsCache[message.messageId]?.let { Single.just(it) }
            ?: attachmentHelper.getMessageAttachments(message)
                .doOnSuccess { attachmentsCache[message.messageId] = it }
    }

    /**
     * An event is sent only for a non-empty list, so a change that only removes labels sends one
     * event and not two.
     */
    fun sendLabelsChangedEvents(addedLabels: List<Int>, removedLabels: List<Int>, messageCount: Int, sourceHook: String) {
        val labelName = folderLabelService.currentLabel()?.analyticsName()
        val folderName = folderLabelService.currentFolder()?.name
        val isSearch = props.source == MessageActivity.Source.SEARCH
        if (addedLabels.isNotEmpty()) {
            medusaEventManager.sendLabelsAddedEvent(addedLabels, messageCount, props.threadId, props.messageId, sourceHook, folderName, labelName, isSearch)
        }
        if (removedLabels.isNotEmpty()) {
            medusaEventManager.sendLabelsRemovedEvent(removedLabels, messageCount, props.threadId, props.messageId, sourceHook, folderName, labelName, isSearch)
        }
    }

    /**
     * The search flag tells analytics whether the screen came from search.
     */
    fun sendLabelsClickedEvent() {
        val folderName = folderLabelService.currentFolder()?.name
        val labelName = folderLabelService.currentLabel()?.analyticsName()
        medusaEventManager.sendLabelsClickedEvent(
            folderName,
            labelName,
            props.threadId,
            props.messageId,
            props.source == MessageActivity.Source.SEARCH
        )
    }

    private fun getBody(messages: List<Message>): Single<List<UIMessage>> {
        // Bodies already cached are only fetched again for drafts and modified messages
        val idsToFetch = messages
            .filterNot { messageBodies.containsKey(it.messageId) && !it.isDraft && !it.isQueued }
            .map { it.messageId }
        logger.debug("Fetching message body from db for ids: $idsToFetch")
        // Fetched bodies are merged into the shared cache, and then every message is mapped, so
        // cached bodies are reused for ids that were skipped.
        return messageService.getMessageLabelsByIds(idsToFetch).map { idBodyList ->
            for (body in idBodyList) {
                messageBodies[body.id] = body
            }
            mapToUiMessages(messages, messageBodies)
        }
    }

    private fun sendPinLimitReachedEvent() {
        // Without a folder type in props, the INBOX fallback used by initCurrentFolder is reported.
        medusaEventManager.sendPinLimitReachedEvent(pinLimit, (props.folderType ?: FolderType.INBOX).name, props.source.name, "detailed_view")
    }

    /**
     * When the entry exists but its body is null, a localized failure text is shown instead, and
     * isShortBody defaults to true; a message with no entry keeps its own body.
     */
    private fun mapToUiMessages(messages: List<Message>, idBodyMap: Map<String, IdBody>): List<UIMessage> {
        return messages.map { message ->
            if (idBodyMap.containsKey(message.messageId)) {
                val body = idBodyMap[message.messageId]?.body ?: context.getString(R.string.failed_to_load_body)
                UIMessage(
                    message.copy(body = body),
                    isShortBody = idBodyMap[message.messageId]?.isShortBody ?: true
                )
            } else {
                UIMessage(message)
            }
        }
    }

    /**
     * Sets shouldExpand on the given objects in place and returns the same list.
     */
    private fun updateExpandedState(uiMessages: List<UIMessage>, isThreadUnread: Boolean): List<UIMessage> {
        uiMessages.forEachIndexed { index, uiMessage ->
            uiMessage.shouldExpand = isVisibleMessage(uiMessage.message, index, uiMessages.size, isThreadUnread)
        }
        return uiMessages
    }

    /**
     * Invite downloads are started for the whole list on every emission. An empty list is answered
     * with an empty emission, because combineLatest over no sources emits nothing and the screen
     * would never receive a result.
     */
    private fun attachIcsEvents(uiMessages: List<UIMessage>): Observable<List<UIMessage>> {
        icsService.downloadMessages(uiMessages.map { it.message }.toMutableList())
        return if (uiMessages.isEmpty()) {
            Observable.just(emptyList())
        } else {
            // Re-emits the full list, in the original order, whenever any message's invite stream
            // emits, after each stream has emitted at least once.
            Observable.combineLatest(uiMessages.map { attachIcsEvent(it) }, ::combineToList)
        }
    }

    /**
     * Only the first invite of a message is kept; with no events, icsEvent is null.
     */
    fun attachIcsEvent(uiMessage: UIMessage): Observable<UIMessage> {
        return icsService.observeEvents(uiMessage.message)
            .map { uiMessage.copy(icsEvent = it.firstOrNull()) }
    }

    /**
     * combineLatest hands over an untyped array, so each element is cast back to UIMessage.
     */
    private fun combineToList(uiMessages: Array<Any>): List<UIMessage> {
        return uiMessages.map { it as UIMessage }
    }

    // Reply and forward actions are hidden when every message of the thread is scheduled
    fun updateActionsVisibility(messages: List<UIMessage>) {
        // all is true for an empty list, so an empty thread also hides these actions.
        if (messages.all { it.message.isScheduled() }) {
            props.canReply = false
            props.canReplyAll = false
            props.canForward = false
            props.canEdit = false
        }
    }

    /**
     * The updating flag is true while setting and false while removing, and it is cleared on
     * success before the result event is posted.
     */
    fun updateFollowup(messageId: String, messageHeaderId: String, followup: FollowupReminder?) {
        followupUpdatingState.postValue(followup != null)
        reminderService.setFollowup(messageId, messageHeaderId, followup)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                followupUpdatingState.postValue(null)
                if (followup != null) {
                    followupUpdateEvents.postValue(ConsumableValue(FollowupResult.Updated(messageId, followup)))
                } else {
                    followupUpdateEvents.postValue(ConsumableValue(FollowupResult.Removed(messageId)))
                }
                logger.debug("Followup updated successfully")
            }, {
                followupUpdateEvents.postValue(ConsumableValue(FollowupResult.Failed))
                logger.debug("Followup failed to update")
            })
            .addTo(disposables)
    }

    /**
     * On the message path, props.isFlagged is recomputed on each emission as true when any message
     * is flagged.
     */
    fun getMessages(threadId: Long, messageId: String?): Observable<List<Message>> {
        return if (isNonThreadedView(messageId)) {
            dataService.getThreadMessages(threadId, props.folderType, props.filter)
        } else {
            messageService.getThreadMessagesFrom(threadId, messageId!!)
                .doOnNext { messages ->
                    props.isFlagged = messages.any { MessageStateUtils.isFlagged(it) }
                }
        }
    }

    fun selectMessage(message: Message) {
        selectedMessageState.postValue(message)
    }

    /**
     * Returns 0 when the thread can't be found synchronously.
     */
    fun getThreadMessageCount(threadId: Long): Long {
        return threadService.getThreadSync(threadId)?.uniqueMessageCount?.toLong() ?: 0L
    }

    /**
     * The returned subscription is kept so that clearing the model disposes it.
     */
    fun updateRsvp(uid: String, status: RsvpStatus, request: RsvpRequest) {
        logger.debug("update rsvp $uid, $status")
        icsService.sendRsvp(uid, status, request).addTo(disposables)
    }

    /**
     * Nothing happens for a message without a warning state; otherwise the message's folder is
     * looked up once so the action is applied with that folder's type.
     */
    fun handleWarningAction(message: Message, warningAction: MessageBannerActionType, banner: MessageWarningBanner) {
        val warningType = message.warningState()
        if (warningType != null) {
            folderService.observeFolderById(message.folderId).firstOrError()
                .subscribe({ folder ->
                    dataService.applyWarningAction(
                        arrayOf(ThreadInfo(message.threadId, 0L, listOf(message.messageId))),
                        folder.type,
                        warningType,
                        warningAction,
                        message.headers.messageHeaderId,
                        banner
                    )
                }, {
                    logger.error("Failed to get folder for folder id ${message.folderId}", it)
                })
                .addTo(disposables)
        }
    }

    /**
     * Used as an expression, so the when must cover every Source: adding a source without a branch
     * here fails to compile.
     */
    private fun getSourceName(source: MessageActivity.Source): String {
        return when (source) {
            MessageActivity.Source.HOME -> "thread_select"
            MessageActivity.Source.NOTIFICATION -> "notification"
            MessageActivity.Source.SEARCH -> "search"
            MessageActivity.Source.READ_RECEIPT_NOTIFICATION -> "read_receipt_notification"
            MessageActivity.Source.SCHEDULED_CANCELLED_NOTIFICATION -> "schedule_cancelled_notification"
            MessageActivity.Source.VIEW_MESSAGE_SNACKBAR -> "view_message_toast"
            MessageActivity.Source.GLOBAL_READ_RECEIPTS -> "global_read_receipts"
            MessageActivity.Source.LINK_TRACKING_NOTIFICATION -> "link_tracking_notification"
            MessageActivity.Source.DOWNLOAD_TRACKING_NOTIFICATION -> "download_tracking_notification"
        }
    }

    /**
     * Uses the same split as the rest of the screen: with thread view on the labels change on the
     * thread, otherwise on the single message, whose id must then be non-null.
     */
    fun updateLabels(addedLabels: List<Int>, removedLabels: List<Int>) {
        if (accountPreferencesService.isThreadViewEnabled()) {
            dataService.updateThreadLabels(props.threadId, props.transactionId, addedLabels.toSet(), removedLabels.toSet())
        } else {
            dataService.updateMessageLabels(props.threadId, props.messageId!!, addedLabels.toSet(), removedLabels.toSet())
        }
    }

    /**
     * Analytics are sent first, and only for messages that call for tracking. The move to drafts
     * runs on the io thread before the switch to main, so it is done before the event and the
     * toast.
     */
    fun editScheduledMessage(message: Message) {
        if (message.shouldTrackScheduledAction()) {
            medusaEventManager.sendScheduledMessageEvent(
                accountId,
                accountService.getCachedEmail(),
                message.threadId,
                message.messageId,
                getThreadMessageCount(message.threadId),
                "Edit"
            )
        }
        draftService.cancelSchedule(message.headers.messageHeaderId)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { draft ->
                dataService.moveToDrafts(message, draft, !scheduledCancelResult.hasObservers())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                scheduledCancelEvents.postEvent(ScheduledMessageResult(message, true))
                Toast.makeText(context, R.string.message_moved_to_draft, Toast.LENGTH_SHORT).show()
                logger.debug("Scheduled send cancelled")
            }, {
                scheduledCancelEvents.postEvent(ScheduledMessageResult(message, false))
                logger.error("Failed to cancel scheduled send", it)
            })
            .addTo(disposables)
    }

    /**
     * The local delete, the thread refresh and the success event run only after the scheduled send
     * is deleted on the server; on failure, only the failure event is posted.
     */
    fun deleteScheduledMessage(message: Message) {
        if (message.shouldTrackScheduledAction()) {
            medusaEventManager.sendScheduledMessageEvent(
                accountId,
                accountService.getCachedEmail(),
                message.threadId,
                message.messageId,
                getThreadMessageCount(message.threadId),
                "Delete"
            )
        }
        draftService.deleteScheduledMessage(message.headers.messageHeaderId, message.messageId, message.threadId.toString(), message.flowId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataService.deleteMessage(message)
                dataService.refreshThread(message.threadId, message.folderId)
                scheduledDeleteEvents.postEvent(ScheduledMessageResult(message, true))
                logger.debug("Scheduled message deleted")
            }, {
                scheduledDeleteEvents.postEvent(ScheduledMessageResult(message, false))
                logger.error("Failed to delete scheduled messages", it)
            })
            .addTo(disposables)
    }

    /**
     * Runs the feature check on an io thread and emits true when email labels are not enabled.
     */
    fun isLabelsFeatureLocked(): Single<Boolean> {
        return Single.fromCallable { !featureSettingsService.isFeatureEnabled(FeatureType.EMAIL_LABELS) }
            .subscribeOn(Schedulers.io())
    }
}
