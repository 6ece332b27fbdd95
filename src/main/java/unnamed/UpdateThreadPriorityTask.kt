/*
 * Gson-serialized batch task that sets a thread's priority, with optional contact e-mail and
 * domain lists stored under short JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Task that updates the priority of a thread.
 */
data class UpdateThreadPriorityTask(
    @SerializedName("threadInfo") val threadInfo: ThreadInfo,
    @SerializedName("priority") val priority: Boolean,
    @SerializedName("ce") val contactEmails: List<String>?,
    @SerializedName("mve") val moveExisting: Boolean,
    @SerializedName("cd") val contactDomains: List<String>?
) : RequestTask() {

    /**
     * Returns false for every other task.
     */
    override fun conflictsWith(task: RequestTask): Boolean = false

    override fun createSpec(): TaskType = TaskType.BATCH

    companion object
}
