package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import to.go.torvonex.queue.TaskStore

/**
 * The tasks waiting for the server, oldest first (TaskQueueManager fills it, TaskManager drains
 * it). Every change is written to the [TaskStore] under [storeKey], so the tasks outlive the
 * process, and [observe] gives the queued tasks now and after each change.
 *
 * A task added replaces the queued ones it supersedes (RequestTask.conflictsWith), unless they are
 * running, and each queued task is told of it (RequestTask.onTaskConflict).
 */
open class TaskQueue @JvmOverloads constructor(private val taskStore: TaskStore, private val storeKey: String = "task_queue_key") {
    protected val tasks: MutableList<RequestTask> = taskStore.loadTasks(storeKey).toMutableList()
    private val runningIds = mutableSetOf<String>()
    private val changes = BehaviorSubject.createDefault<List<RequestTask>>(tasks.toList())

    @Synchronized
    fun add(task: RequestTask) {
        tasks.forEach { it.onTaskConflict(task) }
        tasks.removeAll { !isRunning(it) && task.conflictsWith(it) }
        tasks.add(task)
        changed()
    }

    @Synchronized
    fun addAll(newTasks: List<RequestTask>) {
        if (newTasks.isEmpty()) return
        newTasks.forEach { task ->
            tasks.forEach { it.onTaskConflict(task) }
            tasks.removeAll { !isRunning(it) && task.conflictsWith(it) }
            tasks.add(task)
        }
        changed()
    }

    @Synchronized
    fun contains(task: RequestTask): Boolean = tasks.contains(task)

    @Synchronized
    fun remove(task: RequestTask) {
        if (tasks.remove(task)) changed()
    }

    @Synchronized
    fun removeAll(toRemove: List<RequestTask>) {
        if (tasks.removeAll(toRemove)) changed()
    }

    /** Empties the queue. */
    @Synchronized
    fun clear() {
        tasks.clear()
        changed()
    }

    /**
     * Forgets which tasks were being run (TaskQueueManager.clearTasks, before a new drain); the
     * queued tasks stay, so a task queued while the app was away is still sent.
     */
    @Synchronized
    fun removeAllTasks() = runningIds.clear()

    @Synchronized
    fun getTaskById(taskId: String): RequestTask? = tasks.firstOrNull { it.getRequestId() == taskId }

    @Synchronized
    fun isRunning(task: RequestTask): Boolean = runningIds.contains(task.getRequestId())

    /** Marks [task] as being run now (TaskScheduler), or no longer. */
    @Synchronized
    fun setRunning(task: RequestTask, running: Boolean) {
        if (running) runningIds.add(task.getRequestId()) else runningIds.remove(task.getRequestId())
    }

    /** The queued tasks, now and after each change. */
    fun observe(): Observable<List<RequestTask>> = changes

    protected fun changed() {
        val snapshot = tasks.toList()
        runCatching { taskStore.saveTasks(snapshot, storeKey) }
            .onFailure { logger.warn("Could not store the task queue $storeKey", it) }
        changes.onNext(snapshot)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(TaskQueue::class.java, "task-queue")
    }
}
