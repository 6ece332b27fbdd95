package unnamed

import to.go.torvonex.queue.TaskStore

/**
 * The tasks that can still be taken back (TaskQueueManager): an undoable task waits here until its
 * undo time is over, and tasks made meanwhile wait behind it, so the server gets them in order.
 */
class UndoableTaskQueue(taskStore: TaskStore) : TaskQueue(taskStore, "undoable_task_queue_key") {
    /** True while an undoable task waits, so a task made now has to wait behind it. */
    val canAcceptUndo: Boolean
        @Synchronized get() = tasks.isNotEmpty()

    /** Takes the waiting tasks out, oldest first. */
    @Synchronized
    fun getAll(): List<RequestTask> {
        val all = tasks.toList()
        if (all.isNotEmpty()) {
            tasks.clear()
            changed()
        }
        return all
    }

    /** Takes out the latest undoable task, the one an undo takes back, marked undone. */
    @Synchronized
    fun pop(): UndoableTask {
        val task = tasks.last { it is UndoableTask } as UndoableTask
        tasks.remove(task)
        task.markUndone()
        changed()
        return task
    }
}
