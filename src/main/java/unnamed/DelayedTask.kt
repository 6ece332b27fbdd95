package unnamed

/**
 * A task run on the device after the tasks queued before it, not sent to the server; the queue
 * drops it after a while unless it is running (TaskQueueManager). execute returns the delay
 * before it should run again, or -1 for none.
 */
abstract class DelayedTask(
    val name: String,
    val isLoggingEnabled: Boolean,
) : RequestTask(isPersistable = false) {
    abstract fun execute(): Long

    override fun createSpec(): TaskType = TaskType.UNKNOWN

    override fun conflictsWith(task: RequestTask): Boolean = false
}
