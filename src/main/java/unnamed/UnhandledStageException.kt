package unnamed

/**
 * An IllegalStateException whose message gives the status's state and the whole status.
 */
class UnhandledStageException(taskStatus: TaskStatus) : IllegalStateException("unhandled stage: ${taskStatus.state} for status: $taskStatus") {
}
