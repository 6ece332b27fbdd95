/*
 * Gson request task that carries a thread, a priority flag, optional contact email and domain
 * lists, and a moveExisting flag under short JSON keys. It always reports the BATCH task type and
 * never conflicts with another task.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UpdateMessagePriorityTask(
    @SerializedName("threadInfo")
    val threadInfo: ThreadInfo,
    @SerializedName("priority")
    val priority: Boolean,
    @SerializedName("ce")
    val contactEmails: List<String>?,
    @SerializedName("mve")
    val moveExisting: Boolean,
    @SerializedName("cd")
    val contactDomains: List<String>?,
) : unnamed.RequestTask() {
    override fun createSpec(): unnamed.TaskType = TaskType.BATCH

    override fun conflictsWith(task: unnamed.RequestTask): Boolean = false

    companion object
}
