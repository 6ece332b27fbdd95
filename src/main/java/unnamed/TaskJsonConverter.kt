package unnamed

/**
 * Names a RequestTask for storage and reads a stored one back: TaskStore stores each task as
 * {"class_name": its type name, "data": its fields}, which is what deserializeTask reads.
 */
interface TaskJsonConverter {
    /**
     * The name the specified task is stored under ("class_name" of its stored JSON).
     *
     * @param task The task object to name.
     * @return The task's type name.
     */
    fun getTaskTypeName(task: RequestTask): String

    /**
     * Deserialize the specified JSON string to task object.
     *
     * @param taskJson The JSON string representing the task.
     * @return The deserialized task, or null for an unknown type.
     */
    fun deserializeTask(taskJson: String): RequestTask?
}
