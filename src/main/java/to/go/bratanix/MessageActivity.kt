/*
 * Shows one thread. The intent extras become MessageModelProperties, which build
 * MessageActivityViewModel and decide which toolbar actions appear. The model's messages feed a
 * ThreadMessageAdapter, whose per-message callbacks return here through the listener interfaces
 * the activity implements or through function objects wrapping it. These callbacks open the
 * composer, dialogs, fragments or upgrade screens, or delegate to the view model. Observers turn
 * view-model results into list updates, toasts, snackbars and screen closes, and several actions
 * finish the activity right after asking the model to act.
 */
package to.go.bratanix

import android.content.Context
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import email.titan.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import to.go.bratanix.attachments.DownloadingAttachmentDialog
import to.go.bratanix.category.ChangeCategoryDialog
import to.go.bratanix.folder.MoveToFolderDialogFragment
import to.go.bratanix.ics.RsvpRequest
import to.go.bratanix.label.ManageLabelsFragment
import to.go.bratanix.message.url_options.UrlContainer
import to.go.bratanix.message.viewFullMessage.ViewFullMessageFragment
import to.go.bratanix.reminder.FollowupReminderDialog
import to.go.bratanix.HomeActivity.Companion.createHomeIntent
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.bratanix.account.AccountSource
import unnamed.AttachmentClickListener
import unnamed.ChangeCategory
import unnamed.DraftEditorMode
import unnamed.FeaturePaywallCompletionListener
import unnamed.FeatureType
import unnamed.FollowupReminder
import unnamed.FollowupResult
import unnamed.FolderType
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.Message
import unnamed.MessageActivityBinding
import unnamed.MessageActivityViewModel
import unnamed.MessageBannerActionType
import unnamed.MessageItemViewHolder
import unnamed.MessageModelProperties
import unnamed.MessageThread
import unnamed.MessageWarningBanner
import unnamed.MoveToFolderListener
import unnamed.PartialMessageItemViewHolder
import unnamed.PerformanceTracker
import unnamed.RsvpStatus
import unnamed.ThreadActionsRouter
import unnamed.ThreadMessageAdapter
import unnamed.UiMessage
import unnamed.UploadFileItem
import unnamed.UrlOptionsDialog
import unnamed.injector

/**
 * One conversation (or, out of conversation view, one message): its subject, its messages with
 * their bodies in web views, and the actions on it (MessageActivityViewModel). Opened from the
 * thread list, search, the notifications and the read-receipt screens through [createIntent].
 */
class MessageActivity : BaseActivity(),
    ThreadMessageAdapter.MessageOptionsListener,
    ThreadMessageAdapter.DraftClickListener,
    MessageItemViewHolder.InviteInteractionListener,
    AttachmentClickListener,
    ManageLabelsFragment.ModifyLabelListener,
    ChangeCategoryDialog.ChangeCategoryDialogListener,
    FollowupReminderDialog.MessageListener,
    FeaturePaywallCompletionListener,
    MoveToFolderListener {

    /** Where the screen was opened from, as the thread-open event reports it. */
    enum class Source {
        /**
         * Stored in the intent as its name and read back with valueOf: a missing extra means HOME,
         * and an unknown name throws. ComposerActivity.getReplyIntent forwards the name as its
         * message_source extra.
         */
        HOME,
        NOTIFICATION,
        SEARCH,
        READ_RECEIPT_NOTIFICATION,
        SCHEDULED_CANCELLED_NOTIFICATION,
        VIEW_MESSAGE_SNACKBAR,
        GLOBAL_READ_RECEIPTS,
        LINK_TRACKING_NOTIFICATION,
        DOWNLOAD_TRACKING_NOTIFICATION,
    }

    /**
     * The injected fields are assigned at the start of onCreate; on the early finish there they
     * stay unset.
     */
    @Inject
    lateinit var viewModelFactory: MessageActivityViewModel.Factory

    @Inject
    lateinit var messageItemViewHolderFactory: MessageItemViewHolder.ViewHolderFactory

    @Inject
    lateinit var messagePartialItemViewHolderFactory: PartialMessageItemViewHolder.ViewHolderFactory

    @Inject
    lateinit var actionsHandler: ThreadActionsRouter

    /**
     * Used here only to hand to the adapter.
     */
    @Inject
    lateinit var medusaEventManager: MailEventReporter

    @Inject
    lateinit var performanceTracker: PerformanceTracker

    /**
     * Created through ViewModelProvider, so rotation keeps the instance and its props, including
     * any in-place changes such as isPriority.
     */
    lateinit var model: MessageActivityViewModel
        private set

    private lateinit var binding: MessageActivityBinding
    /**
     * Assigned in initMessageList, which runs before observeViewModel, so the observers find it
     * set.
     */
    private lateinit var adapter: ThreadMessageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the signed-in mailbox's component there is no thread to show.
        injector().dispatcher?.injectMessageActivity(this) ?: run {
            // Return after finish so no view, model or observer is set up.
            finish()
            return
        }
        // Parsed on every onCreate, but only the factory and initMessageList use this copy. A
        // retained view model keeps the props it was built with.
        val props = propertiesFromIntent(intent)
        // The factory ignores modelClass and is called only when no view model is retained.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(props) as T
            }
        }).get(MessageActivityViewModel::class.java)

        binding = MessageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setViewModel(model)
        binding.lifecycleOwner = this
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The intent's subject shows at once; when it is empty, the first loaded message's subject
        // fills in.
        binding.subject.text = intent.getStringExtra(EXTRA_SUBJECT).orEmpty()
        // The toolbar reads model.props, and the adapter is built before observeViewModel starts
        // feeding it.
        initToolbarMenu()
        initMessageList(props)
        initComposableComponents()
        observeViewModel()
        // These steps run only on a fresh start: the open is timed, an unread thread is marked
        // read, the open event is sent, and the rating prompt may show. Recreation repeats none of
        // them.
        if (savedInstanceState == null) {
            performanceTracker.startAction("thread_open", mapOf("thread_id" to props.threadId), "thread_open")
            if (props.isUnread) model.markAsRead()
            model.sendThreadOpenEvent()
            if (model.shouldShowAppRating()) showAppRating()
        }
    }

    /** The rating prompt the rating checks ask for: shown once (the checks are cleared), Rate opens the app's store page. */
    private fun showAppRating() {
        // The view model is told before the dialog shows. Either button or back ends in
        // dismissAppRating through the dismiss listener.
        model.showAppRating()
        AlertDialog.Builder(this)
            .setTitle(R.string.app_rating_title)
            .setPositiveButton(R.string.rate) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))) }
            .setNegativeButton(R.string.not_now, null)
            .setOnDismissListener { model.dismissAppRating() }
            .show()
    }

    private fun initMessageList(props: MessageModelProperties) {
        // The five this arguments fill the adapter's listener parameters in constructor order.
        // props.isStarred seeds the star until model.isStarred reports.
        adapter = ThreadMessageAdapter(
            this,
            this,
            this,
            this,
            this,
            props.isStarred,
            messageItemViewHolderFactory,
            messagePartialItemViewHolderFactory,
            actionsHandler,
            medusaEventManager,
            performanceTracker,
            ReadRecipientsDialogFunction(this),
            FollowupReminderDialogFunction(this),
            UrlOptionsDialogFunction(this),
            AttachmentPaywallFunction(this),
            AttachmentScanningFunction(this),
            ViewFullMsgClickFunction(this),
            MessageActionTakenFunction(this),
            FetchInlineImagesFunction(model),
            LabelClickFunction(this),
        )
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = adapter
    }

    /** The link options dialog, drawn in the screen's compose view; dismissing it clears the link. */
    private fun initComposableComponents() {
        // The dialog reads dialogState, which showUrlOptionsDialog sets to a link; the dismiss
        // callback sets it back to null.
        binding.composeView.setContent {
            UrlOptionsDialog(model.dialogState.value) { model.dialogState.value = null }
        }
    }

    private fun initToolbarMenu() {
        binding.toolbar.inflateMenu(R.menu.message_activity_options_menu)
        val props = model.props
        with(binding.toolbar.menu) {
            // Visibility follows the folder flags from propertiesFromIntent. For example, a thread
            // opened from SCHEDULED hides archive, move and spam, and shows trash disabled.
            findItem(R.id.action_archive).isVisible = props.showArchiveOption
            findItem(R.id.action_trash).isVisible = props.showTrashOption
            findItem(R.id.action_trash).isEnabled = props.isTrashOptionEnabled
            findItem(R.id.action_move_to_folder).isVisible = props.showMoveToFolder
            findItem(R.id.action_report_spam).isVisible = props.showSpamOption
            // Restore brings a thread back to the inbox from where it was put away.
            findItem(R.id.action_restore).isVisible = props.sourceFolderType in listOf(FolderType.ARCHIVE, FolderType.TRASH, FolderType.SPAM)
        }
        updatePinAction()
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Archive, trash, mark unread and spam close the screen right after asking the
                // view model, without waiting for a result; restore and pin keep it open.
                R.id.action_archive -> model.archiveThread().also { finish() }
                R.id.action_trash -> model.trashThread().also { finish() }
                R.id.action_mark_unread -> model.markAsUnread().also { finish() }
                R.id.action_report_spam -> model.reportSpam().also { finish() }
                R.id.action_restore -> model.restoreThread()
                // The title is refreshed by the pinToggled observer, not here.
                R.id.action_pin -> if (model.isThreadPinned()) model.unpinThread() else model.pinThread()
                R.id.action_labels -> onLabelClick()
                // The chosen folder returns through onUpdate.
                R.id.action_move_to_folder -> MoveToFolderDialogFragment.newInstance(model.props.sourceFolderId, model.props.sourceFolderType)
                    .show(supportFragmentManager, "move_to_folder")
                // This needs a successful, non-empty message list: getOrNull gives null for a
                // failure and takeIf drops an empty list, so the tap then does nothing. The
                // boolean is true for Priority, and the answer comes back on changeCategoryResult.
                R.id.action_move_to_priority, R.id.action_move_to_other -> model.messages.value?.getOrNull()?.takeIf { it.isNotEmpty() }
                    ?.let { model.fetchCategoryChange(item.itemId == R.id.action_move_to_priority, it) }
            }
            true
        }
    }

    /** Pin, or Unpin on a pinned thread. */
    private fun updatePinAction() {
        binding.toolbar.menu.findItem(R.id.action_pin).setTitle(if (model.isThreadPinned()) R.string.unpin else R.string.pin)
    }

    /** Priority or Other: offered in a split inbox for the category the thread is not in. */
    private fun updateCategoryActions() {
        // Called after updateActionsVisibility and after a category change, so it reads current
        // flags.
        binding.toolbar.menu.findItem(R.id.action_move_to_priority).isVisible = model.shouldShowMoveToFocused()
        binding.toolbar.menu.findItem(R.id.action_move_to_other).isVisible = model.shouldShowMoveToOther()
    }

    private fun observeViewModel() {
        model.loading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // On success the action flags are updated before the category items read them, then the
        // subject fallback and the list update follow. A failure only shows a toast and leaves the
        // adapter as it was.
        model.messages.observe(this) { result ->
            result.onSuccess { messages ->
                model.updateActionsVisibility(messages)
                updateCategoryActions()
                if (binding.subject.text.isEmpty()) {
                    binding.subject.text = messages.firstOrNull()?.message?.subject.orEmpty()
                }
                adapter.updateMessages(messages)
            }.onFailure {
                Toast.makeText(this, R.string.unable_to_load_message, Toast.LENGTH_SHORT).show()
            }
        }
        model.isStarred.observe(this) { adapter.setStarred(it) }
        model.labels.observe(this) { adapter.setLabels(it) }
        // A load failure closes the screen only when nothing is shown; with messages already in
        // the adapter, it is ignored.
        model.threadLoadFailed.observe(this) { failed ->
            if (failed && adapter.getMessageCount() == 0) {
                Toast.makeText(this, R.string.unable_to_load_message, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        model.pinToggled.observe(this) { updatePinAction() }
        model.pinLimitReached.observe(this) { event ->
            event.take()?.let { showSnackbar(R.string.pin_limit_reached) }
        }
        // Only FollowupResult.Failed is reported.
        model.followupUpdate.observe(this) { event ->
            when (event.take()) {
                is FollowupResult.Failed -> showSnackbar(R.string.generic_error)
                else -> Unit
            }
        }
        // A computed change opens ChangeCategoryDialog, whose choice returns through
        // onChangeCategoryRequested.
        model.changeCategoryResult.observe(this) { event ->
            event.take()?.onSuccess { changeCategory ->
                ChangeCategoryDialog.newInstance(changeCategory).show(supportFragmentManager, "change_category")
            }?.onFailure { showSnackbar(R.string.generic_error) }
        }
        // A cancelled scheduled send reopens as a draft, and this screen closes. For example,
        // messageId "m1" gives getStartIntent(this, 0L, "m1"), and local id 0 makes the composer
        // rebuild the draft from "m1".
        model.scheduledCancelResult.observe(this) { event ->
            val result = event.take() ?: return@observe
            if (result.isSuccess) {
                startActivity(ComposerActivity.getStartIntent(this, 0L, result.message.messageId))
                finish()
            } else {
                showSnackbar(R.string.generic_error)
            }
        }
        model.scheduledDeleteResult.observe(this) { event ->
            val result = event.take() ?: return@observe
            if (result.isSuccess) finish() else showSnackbar(R.string.generic_error)
        }
    }

    fun getSnackbarView(): View = binding.snackbarContainer

    fun showSnackbar(messageId: Int) {
        Snackbar.make(getSnackbarView(), messageId, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The click is tracked, and then the feature check is observed on the main thread. A locked
     * feature opens the upgrade screen; otherwise ManageLabelsFragment goes on the back stack,
     * flagged when the thread was opened from search, and answers through onLabelsModified.
     */
    fun onLabelClick() {
        model.sendLabelsClickedEvent()
        model.isLabelsFeatureLocked()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ locked ->
                if (locked) {
                    startActivity(UpgradePlanActivity.createIntent(this, "email_labels", R.string.email_labels))
                } else {
                    val props = model.props
                    supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, ManageLabelsFragment.newInstance(props.threadId, props.messageId, "message_view", props.source == Source.SEARCH))
                        .addToBackStack("manage_labels")
                        .commit()
                }
            }, { logger.error("Failed to read the email labels feature", it) })
            .addTo(disposables)
    }

    /** Opens who read the message (advanced tracking), when the plan allows read receipts. */
    fun showReadRecipientsDialog(messageId: String, subject: String, timestamp: Long, messageHeaderId: String, isSourceMessageLevel: Boolean) {
        // The message timestamp decides between the tracking detail screen and the upgrade screen.
        if (model.canSendReadReceipt(timestamp)) {
            startActivity(AdvancedTrackingDetailActivity.createIntent(this, messageId, subject, messageHeaderId, isSourceMessageLevel))
        } else {
            startActivity(UpgradePlanActivity.createIntent(this, "read_receipts_message", R.string.read_receipts))
        }
    }

    /** A sent (or queued) message's reminder icon (FollowUpReminderViewModel.onFollowUpClick): set or change its reminder here. */
    fun showFollowupReminderDialog(messageId: String, messageHeaderId: String, isFollowupSet: Boolean, isQueued: Boolean) {
        FollowupReminderDialog.newMessage(false, messageId, messageHeaderId, isFollowupSet)
            .show(supportFragmentManager, "followup_reminder")
    }

    fun showUrlOptionsDialog(urlContainer: UrlContainer) {
        // Setting the state is what shows the dialog drawn in initComposableComponents.
        model.dialogState.value = urlContainer
    }

    fun showAttachmentPaywall() {
        startActivity(UpgradePlanActivity.createIntent(this, "attachment_scanning", R.string.attachment_scanning))
    }

    /** Attachments are scanned for viruses only on a plan with the antivirus feature. */
    fun attachmentScanningProvider(): Boolean = model.antivirusEnabled.value == true

    fun viewFullMsgClickListener(messageId: String, messageHeaderId: String, isLongBody: Boolean) {
        // Added over the whole content with a back stack entry, so back returns to the thread.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ViewFullMessageFragment.newInstance(messageId, messageHeaderId, isLongBody))
            .addToBackStack("view_full_message")
            .commit()
    }

    fun messageActionTaken(message: Message, messageWarningAction: MessageBannerActionType, messageWarningBanner: MessageWarningBanner) {
        model.handleWarningAction(message, messageWarningAction, messageWarningBanner)
    }

    override fun onReply(message: Message) {
        // The reply's references hold only this message's id, and the screen's source goes along
        // as the message_source extra.
        startActivity(ComposerActivity.getReplyIntent(this, message.messageId, listOf(message.messageId), model.props.source))
    }

    override fun onForward(message: Message) {
        startActivity(ComposerActivity.getReplyIntent(this, message.messageId, listOf(message.messageId), model.props.source, ComposerActivity.Mode.FORWARD))
    }

    // The schedule bar's delete and cancel: the view model reads the thread's message count from the database first.
    override fun onDelete(message: Message) {
        // scheduleDirect runs the call on an IO thread, and the outcome arrives on
        // scheduledDeleteResult.
        Schedulers.io().scheduleDirect { model.deleteScheduledMessage(message) }
    }

    override fun onMessageExpand(uiMessage: UiMessage) {
        model.selectMessage(uiMessage.message)
    }

    override fun onMarkUnread(message: Message) {
        // markAsUnread takes no message, so the model's own selection is used, and then the screen
        // closes.
        model.markAsUnread()
        finish()
    }

    override fun onMove(message: Message) {
        // Also runs off the main thread, like onDelete.
        Schedulers.io().scheduleDirect { model.editScheduledMessage(message) }
    }

    override fun onMessageAction(message: Message, mode: DraftEditorMode) {
        // The mode is not used; every action opens the message in the composer.
        onMessageEdit(message)
    }

    override fun onMessageEdit(message: Message) {
        // A message without a local id passes 0, so the composer builds the draft from the message
        // id instead.
        startActivity(ComposerActivity.getStartIntent(this, message.cid ?: 0L, message.messageId))
    }

    override fun onMessageDismiss(message: Message) {
        Schedulers.io().scheduleDirect { model.deleteScheduledMessage(message) }
    }

    /** The calendar tab of the home screen. */
    override fun openCalendar(startTime: String) {
        // startTime is not used.
        startActivity(createHomeIntent(AccountSource.Calendar))
    }

    override fun onRsvpSelected(uid: String, status: RsvpStatus, request: RsvpRequest) {
        model.updateRsvp(uid, status, request)
    }

    /**
     * Removing an attachment does nothing on this screen.
     */
    override fun onRemoveClick(fileInfo: UploadFileItem) = Unit

    override fun onItemClick(message: Message, fileInfo: UploadFileItem) {
        DownloadingAttachmentDialog.newInstance(fileInfo, message.messageId, message.headers.messageHeaderId, message.isDraft, message.threadId)
            .show(supportFragmentManager, "downloading_attachment")
    }

    override fun onLabelsModified(newLabels: List<Int>, removedLabels: List<Int>, currentThreadPosition: Int, hook: String) {
        // The view model updates first. The events then get the adapter's message count and the
        // hook of the screen that made the change.
        model.updateLabels(newLabels, removedLabels)
        model.sendLabelsChangedEvents(newLabels, removedLabels, adapter.getMessageCount(), hook)
    }

    /** The folder picked in the move-to-folder dialog: the thread goes there and the screen closes. */
    override fun onUpdate(folder: unnamed.Folder) {
        model.moveToFolder(folder)
        finish()
    }

    /**
     * Nothing to reset here.
     */
    override fun onReset() = Unit

    override fun onChangeCategoryRequested(changeCategory: ChangeCategory) {
        // The event is sent first, then props.isPriority is changed in place before the menu reads
        // the flags again. For example, toPriority true makes later checks treat the thread as
        // priority.
        model.sendSwitcherEvent(changeCategory)
        model.props.isPriority = changeCategory.toPriority
        updateCategoryActions()
    }

    override fun onUpdateFollowupReminder(messageId: String, messageHeaderId: String, followup: FollowupReminder?) {
        model.updateFollowup(messageId, messageHeaderId, followup)
    }

    /** The reminder's paywall (free plan) closed: the screen stays as it was. */
    override fun onPaywallDismissed(featureType: FeatureType) = Unit

    override fun onError(error: Throwable, errorMessage: Int) {
        logger.error("Follow-up reminder failed", error)
        showSnackbar(errorMessage)
    }

    companion object {
        val logger = LoggerFactory.getLogger(MessageActivity::class.java, "message")

        /**
         * The builders and propertiesFromIntent below share these keys.
         */
        private const val EXTRA_THREAD_ID = "thread_id"
        private const val EXTRA_TRANSACTION_ID = "transaction_id"
        private const val EXTRA_MESSAGE_ID = "message_id"
        private const val EXTRA_MESSAGE_HEADER_ID = "message_header_id"
        private const val EXTRA_MESSAGE_TIMESTAMP = "message_timestamp"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_FOLDER_TYPE = "folder_type"
        private const val EXTRA_FOLDER_ID = "folder_id"
        private const val EXTRA_SUBJECT = "subject"
        private const val EXTRA_UNREAD = "unread"
        private const val EXTRA_STARRED = "starred"
        private const val EXTRA_PRIORITY = "priority"

        /** A thread row of a list; a message row (out of conversation view) carries its message id. */
        fun createIntent(context: Context, thread: MessageThread, source: Source, folderType: FolderType?): Intent =
            createIntent(context, thread.id, thread.transactionId, source, thread.messageId, folderType)
                .putExtra(EXTRA_SUBJECT, thread.subject)
                .putExtra(EXTRA_UNREAD, thread.hasUnread())
                .putExtra(EXTRA_STARRED, thread.hasStars())
                .putExtra(EXTRA_PRIORITY, thread.isPriority())
                .also { intent -> thread.folderIds.firstOrNull()?.let { intent.putExtra(EXTRA_FOLDER_ID, it) } }

        /**
         * putExtra with a null String still adds the key, so the message id, folder type and
         * header id keys are present in every intent built here. The timestamp, a nullable Long,
         * is added only when given. hasExtra(EXTRA_MESSAGE_HEADER_ID) in propertiesFromIntent is
         * therefore true for these intents.
         */
        fun createIntent(
            context: Context,
            threadId: Long,
            transactionId: Long,
            source: Source,
            messageId: String? = null,
            folderType: FolderType? = null,
            messageHeaderId: String? = null,
            messageTimestamp: Long? = null,
        ): Intent = Intent(context, MessageActivity::class.java)
            .putExtra(EXTRA_THREAD_ID, threadId)
            .putExtra(EXTRA_TRANSACTION_ID, transactionId)
            .putExtra(EXTRA_SOURCE, source.name)
            .putExtra(EXTRA_MESSAGE_ID, messageId)
            .putExtra(EXTRA_FOLDER_TYPE, folderType?.name)
            .putExtra(EXTRA_MESSAGE_HEADER_ID, messageHeaderId)
            .also { intent -> messageTimestamp?.let { intent.putExtra(EXTRA_MESSAGE_TIMESTAMP, it) } }

        /** The thread as the intent names it; the actions offered follow the folder it was opened from. */
        fun propertiesFromIntent(intent: Intent): MessageModelProperties {
            // An absent extra means no folder; an unknown name throws from valueOf.
            val folderType = intent.getStringExtra(EXTRA_FOLDER_TYPE)?.let { FolderType.valueOf(it) }
            // Drafts and Scheduled count as outbox folders.
            val inOutbox = folderType == FolderType.DRAFTS || folderType == FolderType.SCHEDULED
            // For example, from SENT, archive, trash and move show and spam is hidden. From
            // ARCHIVE, archive is hidden and spam shows. With no folder type, every option shows.
            // A folder id of -1, the default, becomes null.
            return MessageModelProperties(
                threadId = intent.getLongExtra(EXTRA_THREAD_ID, 0L),
                messageId = intent.getStringExtra(EXTRA_MESSAGE_ID),
                transactionId = intent.getLongExtra(EXTRA_TRANSACTION_ID, 0L),
                isStarred = intent.getBooleanExtra(EXTRA_STARRED, false),
                // A thread opened from a notification is a new, unread one.
                isUnread = intent.getBooleanExtra(EXTRA_UNREAD, intent.hasExtra(EXTRA_MESSAGE_HEADER_ID)),
                isPriority = intent.getBooleanExtra(EXTRA_PRIORITY, false),
                showArchiveOption = folderType != FolderType.ARCHIVE && folderType != FolderType.TRASH && !inOutbox,
                // From the Trash, Delete deletes for good (trashThread hands the folder's type to the actions).
                showTrashOption = true,
                isTrashOptionEnabled = folderType != FolderType.SCHEDULED,
                showMoveToFolder = !inOutbox,
                showSpamOption = folderType != FolderType.SENT && !inOutbox,
                source = intent.getStringExtra(EXTRA_SOURCE)?.let { Source.valueOf(it) } ?: Source.HOME,
                sourceFolderType = folderType,
                sourceFolderId = intent.getIntExtra(EXTRA_FOLDER_ID, -1).takeIf { it != -1 },
                isPinned = false,
            )
        }
    }
}
