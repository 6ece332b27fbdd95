/*
 * Wraps a list of request tasks as one BATCH-typed task that never reports a conflict with any
 * task.
 */
package unnamed

class BatchRequestTask(val tasks: List<RequestTask>) : RequestTask() {

    override fun conflictsWith(task: RequestTask) = false

    override fun createSpec(): TaskType {
        return TaskType.BATCH
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchRequestTask) return false

        // Equality and hash use only the task list, so order matters.
        if (tasks != other.tasks) return false

        return true
    }

    override fun hashCode(): Int {
        return tasks.hashCode()
    }

    override fun toString(): String {
        return "BatchRequestTask(tasks=$tasks)"
    }
}
