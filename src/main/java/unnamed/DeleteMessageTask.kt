/*
 * Undoable batch task that deletes the listed threads and never conflicts with any other request
 * task.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class DeleteMessageTask(
    @SerializedName("threadInfoList")
    val threadInfoList: List<ThreadInfo>
) : UndoableTask() {

    /**
     * Marked transient, so Gson leaves it out when serializing the task.
     */
    @Transient
    var labelStates: Map<String, MessageLabelState>? = null

    override fun createSpec() = TaskType.BATCH

    override fun conflictsWith(task: RequestTask) = false

    companion object
}
