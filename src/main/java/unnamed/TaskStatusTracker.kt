/*
 * Publishes task stage changes as TaskStatus events. updateStage logs each change and pushes it
 * into one shared subject, and observeStatuses returns that stream subscribed on the background
 * scheduler.
 */
package unnamed

class TaskStatusTracker {
    private val statuses = EventSubject.create<TaskStatus>()

    fun observeStatuses(): EventStream<TaskStatus> {
        return statuses.subscribeOn(EventSchedulers.background())
    }

    fun updateStage(task: RequestTask, newStage: UiState) {
        logger.log("Task: $task updated to stage : $newStage")
        val newStatus = TaskStatus(
            task, newStage
        )
        // Only subscribers present at this call receive this status.
        statuses.onNext(newStatus)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(TaskStatusTracker::class.java, "task-status")
    }
}
