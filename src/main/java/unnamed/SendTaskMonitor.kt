/*
 * Tracks the status of send-draft tasks and turns it into user-facing strings. Status events from
 * the publisher feed a BehaviorRelay that holds the latest status, exposed as taskStatuses. Undone
 * statuses schedule a delayed call to handleStatus. handleStatus reads that latest status and
 * either marks an undone task as loading or runs the pending task. Sending and fetching drafts
 * delegate to the data and message services on the IO scheduler.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import java.util.concurrent.TimeUnit
import to.go.app.utils.network.FMErrorType
import to.go.zennenex.AccountPreferencesService
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.rxkotlin.addTo

class SendTaskMonitor(eventsPublisher: TaskEventsPublisher, private val dataService: DataService, private val messageService: MessageSyncService, private val accountPreferencesService: AccountPreferencesService, compositeDisposable: CompositeDisposable) {
    companion object {
        /**
         * Errors that cannot be parsed, or have any other error type, give an empty string.
         */
        private fun Context.getErrorMessage(error: Throwable): String {
            val ferror = parseFMError(error)
            val type = ferror?.errorType
            return when (type) {
                FMErrorType.DraftDoesNotExist -> getString(R.string.message_send_fail_no_draft)
                FMErrorType.VirusContent -> getString(R.string.message_send_fail_virus_content)
                else -> ""
            }
        }

        /**
         * With an unrecognised error this yields the prefix plus a trailing space, since the
         * suffix is empty.
         */
        fun Context.getSendFailedMessage(error: Throwable, isScheduled: Boolean = false): String {
            val sendErrorPrefix = when {
                isScheduled -> R.string.message_schedule_failed
                else -> R.string.message_sending_failed
            }
            val prefix = getString(sendErrorPrefix)
            return prefix + " " + getErrorMessage(error)
        }

        /**
         * Expects the task to be a SendDraftTask, because it is cast unconditionally. Ready, Done,
         * Empty and Loading are not status-message states and throw.
         */
        fun Context.getStatusMessage(taskStatus: TaskStatus): String {
            val isOnline = (taskStatus.task as SendDraftTask).isOnline
            return when (val state = taskStatus.state) {
                UiState.Cancelled -> {
                    if (taskStatus.isScheduled) {
                        getString((R.string.uploading_attachments))
                    } else StatusStrings.get(this, isOnline)
                }
                // An Idle scheduled task always gets the online string; otherwise the task's own
                // isOnline decides.
                UiState.Idle -> StatusStrings.get(this, if (taskStatus.isScheduled) true else isOnline)
                is UiState.Failed -> getSendFailedMessage(state.error)
                UiState.Ready, UiState.Done, UiState.Empty, UiState.Loading -> throw UnhandledStageException(taskStatus)
            }
        }

        /**
         * True only when the task is a SendDraftTask whose hasAttachments is true; a null value or
         * another task type gives false.
         */
        private val TaskStatus.isScheduled: Boolean get() {
            val sendDraftTask = this.task as? SendDraftTask ?: return false
            return sendDraftTask.hasAttachments ?: false
        }

        /**
         * Both flags below require the task to be an UndoableTask. Pending means not yet undone
         * while the state is Empty.
         */
        private val TaskStatus.isPendingUndo: Boolean get() {
            val undoableTask = this.task as UndoableTask
            return !undoableTask.isUndone() && this.state == UiState.Empty
        }

        /**
         * Undone means the task reports isUndone and the state is Ready.
         */
        private val TaskStatus.isUndone: Boolean get() {
            val undoableTask = this.task as UndoableTask
            return undoableTask.isUndone() && this.state == UiState.Ready
        }
    }

    private val taskStatusSubject: BehaviorRelay<TaskStatus> = BehaviorRelay.create()
    var currentTaskId = ""
        private set
    val taskStatuses: Observable<TaskStatus> = taskStatusSubject

    init {
        // The relay replays the latest status to new subscribers. A status counts as undone only
        // while its state is Ready.
        eventsPublisher.observe(TaskStatusEvents.taskStatusProvider).subscribe(taskStatusSubject)
        // Undone tasks are re-checked once the configured delay has passed
        val subscription = taskStatusSubject.filter { it.isUndone }.flatMap { taskStatus ->
            Observable.timer(accountPreferencesService.getLastFetchTime(), TimeUnit.SECONDS).doOnNext {
                // The timer fires once, after getLastFetchTime() seconds. It acts only if no
                // status with a different id has arrived in the meantime.
                if (taskStatusSubject.value?.id == taskStatus.id) {
                    handleStatus()
                }
            }
        }.subscribe()
        subscription.addTo(compositeDisposable)
    }

    /**
     * Does nothing until the relay holds a status.
     */
    fun handleStatus() {
        val status = taskStatusSubject.value ?: return
        when {
            // Re-emits the same task as Loading. That status no longer matches isUndone, so the
            // timer subscription does not fire again for it.
            status.isUndone -> taskStatusSubject.accept(TaskStatus(status.task, UiState.Loading))
            status.isPendingUndo -> {
                dataService.executePendingTask()
            }
        }
    }

    fun cancelAll() {
        dataService.cancelAll()
    }

    fun sendDraft(task: SendDraftTask): Completable {
        return dataService.sendDraft(task).subscribeOn(Schedulers.io())
    }

    fun fetchDraftMessage(task: SendDraftTask): Single<MessageThread> {
        // Set before either branch runs, even if the returned Single is never subscribed.
        currentTaskId = task.getRequestId()
        when {
            // With read receipts enabled, the first emission of the whole conversation thread is
            // returned. Otherwise the single message is converted to a sync record tagged with the
            // task's transactionId. Either stream completing without an item makes firstOrError
            // emit an error.
            accountPreferencesService.isReadReceiptsEnabled() -> {
                val cid = task.draft.conversationId

                return dataService.observeThread(cid).subscribeOn(Schedulers.io()).firstOrError()
            }
            else -> {
                return messageService.observeMessage(task.draft.idOrInternalId)
                        .subscribeOn(Schedulers.io())
                        .map { it.toSyncRecord(task.transactionId) }
                        .firstOrError()
            }
        }
    }
}
