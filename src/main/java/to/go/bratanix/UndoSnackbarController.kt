/*
 * Shows snackbars for one account's background mail tasks and lets the user undo a send, view a
 * sent message, or open an upgrade screen when undo is unavailable. The controller registers
 * itself as a lifecycle observer when it is built. onStart subscribes to the send monitor's
 * statuses and to four published task streams, onStop clears those subscriptions, and onDestroy
 * disposes them and unregisters. Each handler picks a message and goes through makeSnackbar, which
 * keeps a reference to the latest snackbar and tags its view with an id, so a later event
 * dismisses only its own snackbar. The show time is recorded so that undo and view taps can report
 * latency.
 */
package to.go.bratanix

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.CallSuper
import com.google.android.material.snackbar.Snackbar
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import email.titan.app.R
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.velrelia.RemoteConfigManager
import io.reactivex.disposables.CompositeDisposable
import unnamed.DeleteMessageTask
import unnamed.DeleteDraftTask
import unnamed.DeleteThreadTask
import unnamed.FeatureType
import unnamed.FolderType
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.MessageBannerTask
import unnamed.MoveMessageTask
import unnamed.MessageFormatter
import unnamed.MessageThread
import unnamed.RequestTask
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SendDraftTask
import unnamed.SendTaskMonitor
import unnamed.SnackbarActions
import unnamed.TaskStatus as TaskEvent
import unnamed.TaskEventKey
import unnamed.ConsumableValue
import unnamed.TaskEventsPublisher as TaskEventPublisher
import unnamed.TaskStatusEvents as TaskTypes
import unnamed.messagePinTasks
import unnamed.requestTasks
import unnamed.sendDraftTasks
import unnamed.threadPinTasks
import unnamed.MoveThreadTask
import unnamed.ToggleMessagePinTask
import unnamed.ToggleThreadPinTask
import unnamed.UiState
import unnamed.UndoableTask
import io.reactivex.rxkotlin.addTo
import unnamed.getFolderName

/**
 * Dagger injects the services, context and account id. The three assisted arguments come through
 * Factory. The view provider is called each time a snackbar is made, so it always reads the view
 * current at that moment.
 */
class UndoSnackbarController @AssistedInject constructor(
    private val taskEventsPublisher: TaskEventPublisher,
    private val undoTaskUiEvents: SendTaskMonitor,
    private val medusaEventManager: MailEventReporter,
    private val remoteConfigManager: RemoteConfigManager,
    private val featureSettingsService: FeatureSettingsService,
    private val context: Context,
    private val accountId: Long,
    @Assisted("lifecycleOwner") private val lifecycleOwner: LifecycleOwner,
    @Assisted("snackbarViewProvider") private val getSnackbarView: () -> View,
    @Assisted("startActivityCallback") private val startActivity: (Intent) -> Unit,
) : DefaultLifecycleObserver {

    /**
     * Holds -1 until the first snackbar is shown. Every makeSnackbar resets it, generic ones
     * included, so latency is measured from the most recent snackbar rather than necessarily the
     * tapped one.
     */
    private var shownAtMillis = -1L
    /**
     * Only the latest snackbar is held. Once a newer one replaces it, the older one can no longer
     * be dismissed by tag.
     */
    private var snackbar: Snackbar? = null
    /**
     * Each new undo snackbar overwrites this field, so onDestroy removes only the latest callback.
     */
    private var dismissCallback: UndoDismissCallback? = null
    /**
     * clear in onStop leaves the composite reusable on the next onStart. After dispose in
     * onDestroy, anything added to it is disposed at once.
     */
    private val disposables = CompositeDisposable()

    init {
        // If the owner is already started, the lifecycle replays onCreate and onStart, so
        // subscriptions begin immediately.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Callers pass the restriction flag, and true picks R.string.sent over R.string.draft_sent.
     */
    private fun Context.getSentMessage(isUpgradeToUndoAvailable: Boolean) = if (isUpgradeToUndoAvailable) {
        getString(R.string.sent)
    } else {
        getString(R.string.draft_sent)
    }

    private fun getUndoTimeout(): Int = remoteConfigManager.getSnackbarDuration()

    /**
     * Undo counts as restricted when no settings are stored as well as when UNDO is reported
     * unavailable.
     */
    private fun isUndoRestricted() = !(featureSettingsService.storedSettings?.isFeatureAvailable(FeatureType.UNDO) ?: false)

    /**
     * Only a SendDraftTask can be restricted; every other undoable task gets a plain undo action.
     */
    private fun isRestrictedTask(task: UndoableTask) = when (task) {
        is SendDraftTask -> isUndoRestricted()
        else -> false
    }

    /**
     * Shows indefinite snackbar with [Snackbar.LENGTH_INDEFINITE] length and applies [configure] lambda.
     *
     * @param message snackbar message
     * @param snackbarId id that is going to be assigned as snackbar tag
     * @param configure lambda that receives created snackbar
     */
    private fun makeUndoSnackbar(message: String, snackbarId: String, configure: (Snackbar) -> Unit) {
        // The snackbar is indefinite, so it stays until it is dismissed by tag, swiped or
        // replaced. The callback is attached after configure has run.
        makeSnackbar(message, snackbarId = snackbarId, length = Snackbar.LENGTH_INDEFINITE) { createdSnackbar ->
            configure(createdSnackbar)
            UndoDismissCallback().also {
                dismissCallback = it
                createdSnackbar.addCallback(dismissCallback)
            }
        }
    }

    /**
     * Shows snackbar with a message.
     *
     * @param message snackbar message
     * @param snackbarId id that is going to be assigned as snackbar tag
     * @param length Snackbar length
     * @param configure optional lambda that receives created snackbar
     */
    private fun makeSnackbar(
        message: String,
        snackbarId: String = GENERIC_SNACKBAR_ID,
        length: Int = getUndoTimeout(),
        configure: (Snackbar) -> Unit = {},
    ) {
        // Only snackbars with the generic id notify the monitor through handleStatus before
        // showing; tagged ones skip this call.
        if (snackbarId == GENERIC_SNACKBAR_ID) {
            undoTaskUiEvents.handleStatus()
        }
        shownAtMillis = System.currentTimeMillis()
        // The tag set here is what dismissSnackbarByTag compares against.
        snackbar = Snackbar.make(getSnackbarView(), message, length).apply {
            view.tag = snackbarId
        }
        // configure runs before show so actions and callbacks are in place when the snackbar
        // appears.
        configure(snackbar!!)
        snackbar!!.show()
    }

    /**
     * Shows snackbar with the generic snackbar id.
     *
     * @param message snackbar message
     */
    fun showGenericSnackbar(message: String, length: Int = getUndoTimeout()) {
        // Because it uses the generic id, this snackbar can be removed by
        // dismissSnackbarByTag(GENERIC_SNACKBAR_ID), as undoTask does on success.
        makeSnackbar(message, GENERIC_SNACKBAR_ID, length)
    }

    /**
     * Builds the text for each task type. Any other type throws IllegalStateException, which
     * followTaskEvents catches and logs.
     */
    private fun getSnackbarMessage(context: Context, task: RequestTask): String {
        return when (task) {
            is SendDraftTask -> MessageFormatter.formatSentMessage(context, false)
            is DeleteDraftTask -> MessageFormatter.formatDiscardMessage(context, task.draft.idOrInternalId)
            is DeleteThreadTask -> {
                // Deleting threads counts threads, while the branches below count message ids. For
                // example, three threads give 3 here.
                val messageCount = task.threadInfoList.size
                val folderName = context.getString(R.string.trash_folder_name)
                MessageFormatter.formatMessage(context, messageCount, folderName)
            }
            is DeleteMessageTask -> {
                // The count is summed over message ids, so threads holding 3 and 1 ids give 4. A
                // null messageIds list throws.
                val messageCount = task.threadInfoList.sumBy { it.messageIds!!.size }
                val folderName = context.getString(R.string.trash_folder_name)
                MessageFormatter.formatMessage(context, messageCount, folderName)
            }
            is MoveMessageTask -> {
                val messageCount = task.threads.sumBy { it.messageIds!!.size }
                // The destination folder's display name fills the message.
                val folderName = context.getFolderName(task.folder)
                MessageFormatter.formatMessage(context, messageCount, folderName)
            }
            is MoveThreadTask -> {
                val messageCount = task.threadInfoList.sumBy { it.messageIds!!.size }
                val folderName = context.getFolderName(task.destinationFolder)
                MessageFormatter.formatMessage(context, messageCount, folderName)
            }
            is MessageBannerTask -> MessageFormatter.formatMessageBanner(context, task)
            else -> error("Unhandled task: $task")
        }
    }

    private fun subscribeToEvents() {
        // Every status from the monitor goes to onUndoEvent.
        undoTaskUiEvents.taskStatuses
            .subscribe { onUndoEvent(context, it!!) }
            .addTo(disposables)

        // Each stream gets its own label, used only in log text.
        followTaskEvents(TaskTypes.requestTasks(), "request task", ::onTaskStatusChanged)
        followTaskEvents(TaskTypes.sendDraftTasks(), "send draft", ::onDraftSent)
        followTaskEvents(TaskTypes.threadPinTasks(), "thread pin", ::onThreadPinToggled)
        followTaskEvents(TaskTypes.messagePinTasks(), "message pin", ::onMessagePinToggled)
    }

    /** Follows one kind of task event; an event that fails to be handled is logged, and later ones still come. */
    private fun followTaskEvents(key: TaskEventKey<ConsumableValue<TaskEvent>>, kind: String, handle: (Context, TaskEvent) -> Unit) {
        // A null from take() skips the event. The try/catch keeps one bad event from ending the
        // stream. An upstream error is logged through the second callback, and that stream then
        // stops.
        taskEventsPublisher.observe(key)
            .subscribe(
                {
                    try {
                        it.take()?.let { event -> handle(context, event) }
                    } catch (e: Exception) {
                        LOG.warn("Unable to handle $kind event, reason: $e")
                    }
                },
                { LOG.warn("${kind.replaceFirstChar(Char::uppercaseChar)} events failed, reason: $it") },
            )
            .addTo(disposables)
    }

    private fun onMessagePinToggled(context: Context, event: TaskEvent) {
        // A wrong task type throws ClassCastException here, which followTaskEvents catches.
        val task = event.task as ToggleMessagePinTask
        val text = if (task.pin) {
            context.getString(R.string.message_pinned)
        } else {
            context.getString(R.string.message_unpinned)
        }

        // Tagged with the event id, so it skips handleStatus and lasts the remote-config duration.
        makeSnackbar(text, event.id)
    }

    private fun onThreadPinToggled(context: Context, event: TaskEvent) {
        val task = event.task as ToggleThreadPinTask
        val text = if (task.isPinned) {
            context.getString(R.string.conversation_pinned)
        } else {
            context.getString(R.string.conversation_unpinned)
        }

        makeSnackbar(text, event.id)
    }

    private fun onTaskStatusChanged(context: Context, event: TaskEvent) {
        // Cancelled shows the task's own message, Failed shows the send-failure text in a generic
        // snackbar, and all other states are ignored.
        when (val state = event.state) {
            UiState.Cancelled -> {
                val snackbarMsg = getSnackbarMessage(context, event.task)
                makeSnackbar(snackbarMsg, event.id)
            }
            is UiState.Failed -> {
                // The class name refers to SendTaskMonitor's companion object, so with brings
                // getSendFailedMessage into scope.
                val snackbarMsg = with(SendTaskMonitor) { context.getSendFailedMessage(state.error, true) }
                showGenericSnackbar(snackbarMsg)
            }
            else -> Unit
        }
    }

    /**
     * Shows the send status for remote sends and for failed sends.
     */
    private fun onDraftSent(context: Context, event: TaskEvent) {
        val task = event.task as SendDraftTask
        // A local send shows nothing here unless it failed; for example, isRemote false with state
        // Ready produces no snackbar.
        if (task.isRemote || event.state is UiState.Failed) {
            makeSnackbar(with(SendTaskMonitor) { context.getStatusMessage(event) }, event.id)
        }
    }

    private fun onUndoEvent(context: Context, event: TaskEvent) {
        // Remote tasks have their own handler. A local task in state Empty gets an undo snackbar,
        // and any other local state dismisses the snackbar tagged with the event id.
        val task = event.task as UndoableTask
        when {
            task.isRemote -> createSnackbarForRemoteUndoableTask(context, event)
            event.state == UiState.Empty -> showUndoSnackbar(context, task)
            else -> dismissSnackbarByTag(event.id)
        }
    }

    /**
     * Only the current snackbar is checked. With no snackbar the tag is null, never equals the id,
     * and nothing happens.
     */
    private fun dismissSnackbarByTag(snackbarId: String) {
        val snackbarView = snackbar?.view
        val isSnackbarViewHasTag = snackbarView?.tag == snackbarId
        if (isSnackbarViewHasTag) {
            snackbar?.dismiss()
        }
    }

    private fun showUndoSnackbar(context: Context, task: UndoableTask) {
        val msg = getSnackbarMessage(context, task)
        val isRestrictedTask = isRestrictedTask(task)
        // The snackbar is tagged with the task's request id, so a later dismissal by that same id
        // removes it.
        makeUndoSnackbar(msg, task.getRequestId()) {
            // When restricted, the action notifies the monitor and opens the upgrade plan.
            // Otherwise it cancels all monitored tasks, reports an "undo" latency and reopens the
            // composer.
            it.setAction(if (isRestrictedTask) R.string.upgrade_to_undo_send else R.string.undo_action_txt) {
                if (isRestrictedTask) {
                    undoTaskUiEvents.handleStatus()
                    openUpgradePlan()
                } else {
                    undoTaskUiEvents.cancelAll()
                    reportUndoLatency("undo")
                    handleUndoable(task)
                }
            }
        }
    }

    @CallSuper
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Runs on every start. Because onStop clears the subscriptions, a restart does not
        // double-subscribe.
        subscribeToEvents()
    }

    @CallSuper
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        disposables.clear()
    }

    /**
     * Shows an undo snackbar for a remote send draft task.
     */
    private fun createSnackbarForRemoteUndoableTask(context: Context, event: TaskEvent) {
        // Loading removes this event's snackbar. Only Ready shows one, and every other state is
        // ignored.
        if (event.state == UiState.Loading) {
            dismissSnackbarByTag(event.id)
            return
        } else if (event.state != UiState.Ready) {
            return
        }

        // Remote undoable tasks are assumed to be send drafts; any other type throws here.
        val task = event.task as SendDraftTask

        // The flag is read once so the message, label and action all agree.
        val isUndoRestricted = isUndoRestricted()
        makeUndoSnackbar(context.getSentMessage(isUndoRestricted), event.id) {
            if (isUndoRestricted) {
                it.setAction(R.string.upgrade_to_undo_send) {
                    undoTaskUiEvents.handleStatus()
                    openUpgradePlan()
                }
            } else {
                it.setAction(R.string.undo_action_txt) {
                    reportUndoLatency("undo")
                    undoTask(context, task)
                }
            }

            // The view action is only offered when the event is not the current task
            if (undoTaskUiEvents.currentTaskId != event.id) {
                SnackbarActions.addAction(it, R.string.view) {
                    reportUndoLatency("view")
                    // The view action fetches the sent message and opens it instead of undoing.
                    subscribeUndoResult(task)
                }
            }
        }
    }

    private fun undoTask(context: Context, task: SendDraftTask) {
        val undoingStr = context.getString(R.string.undoing)
        // This replaces the undo snackbar with an "undoing" notice that has the generic id.
        showGenericSnackbar(undoingStr)

        // Results are observed on the main thread because they touch snackbars and start
        // activities. The subscription lives in disposables, so stopping the owner before the
        // result arrives drops it.
        undoTaskUiEvents.sendDraft(task)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // This dismisses only if the current snackbar is still the "undoing" one.
                    dismissSnackbarByTag(GENERIC_SNACKBAR_ID)
                    openComposer(task)
                },
                {
                    LOG.warn("Unable to undo => task: $task, reason: $it")
                    showGenericSnackbar(context.getString(R.string.undo_failed))
                },
            )
            .addTo(disposables)
    }

    private fun handleUndoable(task: UndoableTask) {
        // Only send drafts lead anywhere; other undoable tasks do nothing further after the
        // cancel.
        when (task) {
            is SendDraftTask -> openComposer(task)
        }
    }

    /**
     * Fetches the message thread of the task and opens the message screen.
     */
    private fun subscribeUndoResult(task: SendDraftTask) {
        // A null thread throws inside the success callback.
        undoTaskUiEvents.fetchDraftMessage(task)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { openMessageScreen(it!!) },
                { LOG.warn("Unable to fetch sent thread => task: $task, reason: $it") },
            )
            .addTo(disposables)
    }

    private fun openMessageScreen(thread: MessageThread) {
        // The screen opens with the snackbar source and the SENT folder.
        val starterIntent = MessageActivity.createIntent(
            context,
            thread,
            MessageActivity.Source.VIEW_MESSAGE_SNACKBAR,
            FolderType.SENT,
        )
        startActivity(starterIntent)
    }

    private fun openComposer(task: SendDraftTask) {
        startActivity(
            ComposerActivity.getStartIntent(
                context,
                task.draft.internalId,
                task.draft.idOrInternalId,
            ),
        )
    }

    private fun openUpgradePlan() {
        // The click is tracked before the upgrade screen starts.
        medusaEventManager.trackMailSendUpgradeToUndoClicked()
        startActivity(
            UpgradePlanActivity.createIntent(
                context,
                "undo_send",
                R.string.undo_send,
            ),
        )
    }

    private fun reportUndoLatency(tag: String) {
        // If the snackbar was shown at 1000 and tapped at 3500, the reported latency is 2500 ms.
        val undoLatency = System.currentTimeMillis() - shownAtMillis
        medusaEventManager.trackMailSendUndoClicked(undoLatency, accountId, tag)
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // This unregisters, disposes every subscription and detaches the latest undo callback.
        owner.lifecycle.removeObserver(this)
        disposables.dispose()
        snackbar?.removeCallback(dismissCallback)
    }

    /**
     * The callback removes itself after the first dismissal. Only a swipe notifies the monitor;
     * dismissal by action, timeout or replacement does nothing more here.
     */
    private inner class UndoDismissCallback : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
            super.onDismissed(transientBottomBar, event)
            LOG.debug("Snackbar onDismissed: $event, $transientBottomBar")
            transientBottomBar.removeCallback(this)
            when (event) {
                // Snackbar was swiped away
                DISMISS_EVENT_SWIPE -> undoTaskUiEvents.handleStatus()
            }
        }
    }

    companion object {
        /**
         * makeSnackbar compares ids against this value to decide whether to call handleStatus.
         */
        private const val GENERIC_SNACKBAR_ID = "generic-snackbar-id"
        private val LOG = LoggerFactory.getLogger(UndoSnackbarController::class.java, "BSSA")
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("lifecycleOwner") lifecycleOwner: LifecycleOwner,
            @Assisted("snackbarViewProvider") snackbarViewProvider: () -> View,
            @Assisted("startActivityCallback") startActivityCallback: (Intent) -> Unit,
        ): UndoSnackbarController

        /** [create] in the named form some screens call it by. */
        fun observeLifecycle(
            lifecycleOwner: LifecycleOwner,
            getSnackbarView: () -> View,
            startActivity: (Intent) -> Unit,
        ): UndoSnackbarController = create(lifecycleOwner, getSnackbarView, startActivity)
    }
}
