package unnamed

import com.google.gson.annotations.SerializedName

data class UpdateMessageReadStateTask(
    @SerializedName("threadInfoList")
    val threadInfoList: List<ThreadInfo>,
    @SerializedName("unread_state")
    val unreadState: Boolean
) : RequestTask() {
    public override fun createSpec(): TaskType {
        return TaskType.BATCH
    }

    /**
     * Conflicts only with an UpdateThreadReadStateTask that covers the same message ids. Each list must
     * contain the other, so order and duplicates do not matter.
     */
    public override fun conflictsWith(task: RequestTask): Boolean {
        if (task is UpdateThreadReadStateTask) {
            val thisMessageIds = arrayListOf<String>()
            for (threadInfo in threadInfoList) {
                // Throws if any thread's messageIds is null.
                thisMessageIds.addAll<String>(threadInfo.messageIds!!)
            }
            val taskMessageIds = arrayListOf<String>()
            for (threadInfo in task.threads) {
                taskMessageIds.addAll<String>(threadInfo.messageIds!!)
            }
            return thisMessageIds.containsAll(taskMessageIds) && taskMessageIds.containsAll(
                thisMessageIds
            )
        }
        return false
    }

    companion object
}
