package unnamed

/**
 * Converts a RequestTask to JSON and back. The output of serialize is the input that deserialize
 * expects.
 */
interface TaskJsonConverter {
    /**
     * Serialize the specified task to JSON.
     *
     * @param task The task object to serialize.
     * @return The JSON string representing the task.
     */
    fun serialize(task: RequestTask): String

    /**
     * Deserialize the specified JSON string to task object.
     *
     * @param taskJson The JSON string representing the task.
     * @return The deserialized task.
     */
    fun deserialize(taskJson: String): RequestTask
}
