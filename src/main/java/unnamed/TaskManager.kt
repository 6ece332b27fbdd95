/*
 * Runs request tasks through handlers looked up by task class, using RxJava schedulers. drainQueue
 * watches the queue while the app is in the foreground and groups the leading batchable tasks into
 * one batch. It runs that batch through the scheduler, then splits it back and records the outcome
 * through buildResultCompletable. The busy flag is shared by these methods and keeps one batch in
 * flight at a time. Every subscription made here is added to the injected CompositeDisposable.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class TaskManager (
    private val backgroundMonitor: BackgroundMonitor,
    private val queueManager: TaskQueueManager,
    private val scheduler: TaskScheduler,
    private val batchTaskHandler: BatchTaskHandler,
    private val taskStatusManager: TaskStatusTracker,
    private val taskWorkers: Map<Class<out RequestTask>, TaskHandler<out RequestTask>>,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * Set in drainQueue's doOnNext. It is cleared by drainQueue itself, by every result in
     * buildResultCompletable, and by the missing-handler path.
     */
    private var busy = false // used to stop multiple runners
    init {
        // observeQueue emits a single item on the single scheduler, so clearAll runs once, at
        // construction.
        observeQueue()
            .subscribe {
                queueManager.clearAll()
            }
            .addTo(compositeDisposable)

        // Hand the monitor a callback that clears the queued tasks' run marks and starts draining the queue
        backgroundMonitor.afterDelay(10) {
            queueManager.clearTasks()
            drainQueue()
        }
        .let {
            // Completion does nothing, and an error from the returned stream is only logged.
            it.subscribe({}, { e -> LOG.logThrowableError(e) })
        }.addTo(compositeDisposable)
    }

    fun executeTask(task: RequestTask) {
        // The stage is set before the handler lookup, so a task with no handler keeps this stage
        // and is otherwise ignored.
        taskStatusManager.updateStage(task, UiState.Cancelled)
        val taskWorker = getTaskWorker(task) ?: return
        // The work runs on io. The task is pushed to the end of the queue on the single scheduler
        // only after execute completes; if execute fails, the push is skipped and the error is
        // logged.
        taskWorker.execute(task)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                LOG.debug("do local: $task")
            }
            .observeOn(Schedulers.single())
            .andThen(
                Completable.fromAction{
                    queueManager.pushToEndOfQueue(task)
                }
            )
            .subscribe(
                { LOG.debug("RequestTask local completed: $task") },
                { LOG.error("RequestTask local failed: $task", it) }
            ).addTo(compositeDisposable)
    }

    fun scheduleUndo() {
        Observable.fromCallable {
            queueManager.flushUndoQueue()
        }
        .subscribeOn(Schedulers.single())
        .subscribe(
            { LOG.debug("Dismissed undo") },
            { LOG.debug("Error dismissing undo: $it") }
        ).addTo(compositeDisposable)
    }

    /**
     * Lookup uses the exact runtime class, so a subclass of a registered task class finds no
     * handler and gets null.
     */
    fun <T : RequestTask> getTaskWorker(task: T): TaskHandler<T>? {
        @Suppress("UNCHECKED_CAST") // we use task, to ensure right handler.
        return taskWorkers[task::class.java] as? TaskHandler<T>
    }

    fun buildResultCompletable(
        tasks: List<RequestTask>,
        result: Result
    ): Completable {

        // Empty maps to Ready, Failure maps to Failed carrying its error, and Loading maps to
        // Idle.
        val finalStage = when (result) {
            Result.Empty ->
                UiState.Ready
            is Result.Failure ->
                UiState.Failed(error = result.error)
            Result.Loading ->
                UiState.Idle
        }

        // Failed tasks are requeued right away, while the Completable is being built, not when it
        // is subscribed.
        if(result is Result.Failure) {
            tasks.forEach {
                enqueueTask(it)
            }
        }

        return Completable.fromAction {
            LOG.debug("RequestTask executed with result: $result, $tasks")
            // busy is cleared for every result, before the queue changes, so a task queued during
            // this run starts the next one.
            busy = false
            // For Loading, the tasks stay in the queue and keep their stage; only busy is cleared.
            if (result != Result.Loading) {
                queueManager.deleteTasks(tasks)
                tasks.forEach {
                    taskStatusManager.updateStage(
                        it, finalStage
                    )
                }
            }
        }
    }

    fun enqueueTask(task: RequestTask) = queueManager.onTaskFailed(task)

    fun observeQueue(): Observable<*> {
        return Observable.just("")
            .observeOn(Schedulers.single())
    }

    fun drainQueue(): Completable {
        // Resetting here means a new drain is not blocked by a flag left over from an earlier run.
        busy = false
        return queueManager.observeTasks()
            .filter { tasks ->
                tasks.isNotEmpty() &&
                        backgroundMonitor.isForeground() &&
                        !busy
            }
            .doOnNext {
                // Don't process more tasks while we have an existing work
                busy = true
            }
            .flatMapSingle { taskList ->
            LOG.debug("batching tasks: $taskList")
            // takeWhile keeps tasks from the front only up to the first one that is not batchable.
            // For example, [A, B, C, D] with C not batchable yields [A, B]. If the first task is
            // not batchable, the list is empty and defaultIfEmpty runs that task alone.
            taskList
                .let {
                    Observable.fromIterable(it)
                        .takeWhile {
                            batchTaskHandler.isBatchable(it)
                        }.defaultIfEmpty(
                            taskList.first()
                        ).toList()
                }.map {
                    batchTaskHandler.batch(it)
                }.doOnSuccess {
                    LOG.debug("batched task: $it")
                }
        }
        .concatMapCompletable { task ->
            val taskWorker = getTaskWorker(task)
            // The task is dropped from the queue with a warning, and its stage is never set.
            if (taskWorker == null) {
                LOG.warn("RequestTask worker not found. Skipping task: $task")
                Completable.fromAction {
                    busy = false
                    queueManager.deleteTasks(batchTaskHandler.unbatch(task))
                }
            } else {
                // The batched task is marked Idle before execution. The scheduler gets
                // shouldRetry, which it may call with a task.
                taskStatusManager.updateStage(task, UiState.Idle)
                scheduler.execute(task, taskWorker) {
                    shouldRetry(it)
                }
                .observeOn(Schedulers.single())
                .onErrorReturn { throwable ->
                    LOG.error("Failed to execute task: $task", throwable)
                    // Turning the error into a Failure lets buildResultCompletable requeue the
                    // subtasks and clear busy. The later onErrorComplete keeps concatMap draining
                    // if recording the result fails.
                    Result.Failure(throwable)
                }
                .flatMapCompletable {
                    // Split the executed task back into its subtasks and
                    // build the Completable that records the result for them
                    val unbatchedSubTasks = batchTaskHandler.unbatch(task)
                    buildResultCompletable(unbatchedSubTasks, it)
                }
                .onErrorComplete()
            }
        }
        .subscribeOn(Schedulers.single())
    }

    /**
     * True when the task is already a batch or is still in the queue.
     */
    fun shouldRetry(task: RequestTask) =
        batchTaskHandler.isAlreadyBatched(task) || queueManager.containsTask(task)

    fun undoPending() {
        Observable.fromCallable {
            // The pop runs on the single scheduler. The popped task is then handed to its
            // handler's submit on io, and a failure is only logged at debug.
            queueManager.popUndoTask()
        }
        .subscribeOn(Schedulers.single())
        .observeOn(Schedulers.io())
        .subscribe(
            {
                LOG.debug("Undoing task : $it")
                @Suppress("UNCHECKED_CAST")
                val undoWorker = getTaskWorker(it) as TaskSink<UndoableTask>
                undoWorker.submit(it)
            },
            {
                LOG.debug("Undoing task failed")
            }
        ).addTo(compositeDisposable)
    }

    companion object {
        /**
         * Shared by every TaskManager instance for all its log output.
         */
        val LOG = LoggerFactory.getLogger(TaskManager::class.java, "task-manager")
    }

}
