/*
 * Runs a Runnable as a scheduler Task with its submission time. The task context is reset after
 * each run, even when the block throws.
 */
package unnamed

internal class TimedRunnableTask constructor(@JvmField public val block: java.lang.Runnable, submissionTime: Long, taskContext: Resettable) : Task(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.reset()
        }
    }

    override fun toString(): String {
        return "Task[${DebugStrings.classSimpleName(block)}@${DebugStrings.hexAddress(block)}, $submissionTime, $taskContext]"
    }
}
