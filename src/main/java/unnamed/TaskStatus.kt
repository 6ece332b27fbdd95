package unnamed

/**
 * Where a queued task stands (TaskStatusTracker): [state] is its stage in the queue, e.g. Empty
 * while it waits in the undo queue, Done once it is queued, Ready once the server took it, Failed.
 * [id] is the task's request id, what a screen tags the task's snackbar with.
 */
data class TaskStatus(val task: RequestTask, val state: UiState) {
    val id: String
        get() = task.getRequestId()
}
