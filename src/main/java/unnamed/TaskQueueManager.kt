/*
 * Routes request tasks between a main task queue and an undo queue and records each task's UI
 * stage. A non-immediate undoable task waits in the undo queue until a timer, a new push or a pop
 * moves the undo queue's contents into taskQueue. A delayed task goes straight into taskQueue and
 * is removed 30 seconds later unless it is running. Any other task joins the undo queue whenever
 * that queue accepts it. Both timers deliver on the single scheduler.
 */
package unnamed

import java.util.concurrent.TimeUnit
import to.go.velrelia.RemoteConfigManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class TaskQueueManager(
    private val taskQueue: TaskQueue,
    private val undoableTaskQueue: UndoableTaskQueue,
    private val taskStatusManager: TaskStatusTracker,
    private val remoteConfigManager: RemoteConfigManager,
    private val disposables: CompositeDisposable
) {

    companion object {
        private val LOG = LoggerFactory.getLogger(TaskQueueManager::class.java, "queueManager")
    }

    private var pendingUndoSubscription: Disposable? = null

    /**
     * Read again on each access, so a changed remote config value applies to the next timer.
     */
    private val undoDelay: Long
        get() = RemoteConfigReader.undoDelay(remoteConfigManager)

    fun clearAll() {
        taskQueue.clear()
        // The undo time of the tasks left in the undo queue by the last run is over: they move to
        // the task queue before the undo queue is cleared.
        taskQueue.addAll(undoableTaskQueue.getAll())
        undoableTaskQueue.clear()
    }

    fun flushUndoQueue() {
        moveUndoableTasksToQueue()
    }

    private fun getUndoTime(task: UndoableTask): Long {
        // The value -1 means the task has no undo time of its own; for example, undoSeconds 5
        // gives 5, while -1 gives undoDelay.
        val undoTime = task.undoSeconds.takeIf { it != -1L }
        return undoTime ?: undoDelay
    }

    fun containsTask(task: RequestTask): Boolean {
        return taskQueue.contains(task)
    }

    private fun moveUndoableTasksToQueue() {
        LOG.debug("Move all tasks in undoable task queue to task queue")
        pendingUndoSubscription?.dispose()
        val tasksInUndoQueue = undoableTaskQueue.getAll()
        LOG.debug("Tasks in undo queue: $tasksInUndoQueue")
        // Only the first task in the undo queue is marked Done, and only if it is an UndoableTask.
        val nextTaskToExecute = tasksInUndoQueue.firstOrNull()
        if (nextTaskToExecute != null && nextTaskToExecute is UndoableTask) {
            taskStatusManager.updateStage(nextTaskToExecute, UiState.Done)
        }

        taskQueue.addAll(tasksInUndoQueue)
    }

    fun onTaskFailed(failedTask: RequestTask) {
        taskQueue.remove(failedTask)
        undoableTaskQueue.remove(failedTask)
    }

    fun popUndoTask(): UndoableTask {
        val task = undoableTaskQueue.pop()
        taskStatusManager.updateStage(task, UiState.Loading)
        // Flushing after the pop sends the remaining waiting tasks to taskQueue; the popped task
        // is returned in the Loading stage.
        moveUndoableTasksToQueue()
        return task
    }

    fun pushToEndOfQueue(task: RequestTask) {
        LOG.debug("Pushing task to the end of the queue, $task")
        when (task) {
            is UndoableTask -> {
                // An earlier waiting undoable task is flushed first, so its undo window ends as
                // soon as a new undoable task arrives.
                moveUndoableTasksToQueue()
                if (task.isImmediate) {
                    taskQueue.add(task)
                    taskStatusManager.updateStage(task, UiState.Done)
                } else {
                    undoableTaskQueue.add(task)
                    taskStatusManager.updateStage(task, UiState.Empty)
                    // When the timer fires after getUndoTime seconds, the undo tasks move to
                    // taskQueue; any later flush disposes this timer first.
                    pendingUndoSubscription = Observable.timer(getUndoTime(task), TimeUnit.SECONDS)
                        .observeOn(Schedulers.single())
                        .subscribe {
                            moveUndoableTasksToQueue()
                        }
                }
            }
            is DelayedTask -> {
                moveUndoableTasksToQueue()
                taskQueue.add(task)
                taskStatusManager.updateStage(task, UiState.Done)
                // After 30 seconds the task is deleted through removeTaskById, which skips it if
                // it is running at that moment.
                Observable.timer(30, TimeUnit.SECONDS)
                    .observeOn(Schedulers.single())
                    .subscribe { removeTaskById(task.getRequestId()) }
                    .also { it.addTo(disposables) }
            }
            else -> {
                // When the undo queue accepts tasks, a plain task waits there and moves to
                // taskQueue together with the next flush.
                if (undoableTaskQueue.canAcceptUndo) {
                    undoableTaskQueue.add(task)
                } else {
                    taskQueue.add(task)
                }
                taskStatusManager.updateStage(task, UiState.Done)
            }
        }
    }

    fun deleteTasks(tasks: List<RequestTask>) {
        taskQueue.removeAll(tasks)
    }

    fun removeTaskById(taskId: String) {
        taskQueue.getTaskById(taskId)?.let { taskToDelete ->
            // Do not delete the task if it's currently running
            if (taskToDelete is DelayedTask && !taskQueue.isRunning(taskToDelete)) {
                taskStatusManager.updateStage(taskToDelete, UiState.Loading)
                deleteTasks(listOf(taskToDelete))
            }
        }
    }

    fun observeTasks(): Observable<List<RequestTask>> {
        return taskQueue.observe()
    }

    fun clearTasks() {
        taskQueue.removeAllTasks()
    }
}
