package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The task status changes (TaskStatusTracker) the screens follow, by kind: [observe] gives those a
 * [TaskEventKey] picks, in the form that key hands them on, on the main thread.
 */
class TaskEventsPublisher(private val taskStatusTracker: TaskStatusTracker) {
    fun <T : Any> observe(key: TaskEventKey<T>): Observable<T> =
        taskStatusTracker.observeStatuses().filter { key.accepts(it) }.map { key.wrap(it) }.observeOn(AndroidSchedulers.mainThread())
}

/** Which task statuses a subscriber wants ([accepts]) and what it gets for each ([wrap]). */
class TaskEventKey<T : Any>(val accepts: (TaskStatus) -> Boolean, val wrap: (TaskStatus) -> T)

object TaskStatusEvents {
    /** The statuses of undoable tasks, as they are (SendTaskMonitor, the undo snackbar). */
    val taskStatusProvider = TaskEventKey({ it.task is UndoableTask }, { it })
}
