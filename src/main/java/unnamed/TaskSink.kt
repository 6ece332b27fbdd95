package unnamed

/**
 * A `TaskSink` accepts tasks submitted to it
 *
 * @param T the type of tasks accepted
 */
interface TaskSink<T : UndoableTask> : TaskHandler<T> {

    /**
     * Submits a task to this sink
     *
     * @param task the task to submit
     */
    fun submit(task: T)
}
