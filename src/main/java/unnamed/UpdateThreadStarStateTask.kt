/*
 * A batch request task that sets one star state for a list of threads, with field names fixed for
 * Gson serialization.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UpdateThreadStarStateTask(
    @SerializedName("threadInfoList") val threadInfoList: List<ThreadInfo>,
    @SerializedName("star_state") val starState: Boolean,
) : RequestTask() {
    override fun createSpec(): TaskType = TaskType.BATCH

    /**
     * Conflicts only with another star task whose set of thread IDs is the same. Order, duplicates
     * and star state are ignored.
     */
    override fun conflictsWith(task: RequestTask): Boolean {
        if (task !is UpdateThreadStarStateTask) return false
        val localThreadIds = threadInfoList.map { it.threadId }
        val otherThreadIds = task.threadInfoList.map { it.threadId }
        return localThreadIds.containsAll(otherThreadIds) &&
            otherThreadIds.containsAll(localThreadIds)
    }

    companion object
}
