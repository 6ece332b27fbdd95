/*
 * Describes an undoable batch request that moves threads to a destination folder. Gson serializes
 * it under the listed names and skips the transient threadStates. Two move tasks conflict when
 * they cover the same set of thread ids, whatever their destinations. Equality instead compares
 * the thread list, the destination and the source type.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class MoveThreadTask(
    @SerializedName("threadInfoList")
    val threadInfoList: List<ThreadInfo>,
    @SerializedName("destination_folder")
    val destinationFolder: Folder,
    @SerializedName("sourceFolderType")
    val sourceFolderType: FolderType?
) :
    UndoableTask() {
    /**
     * Thread states from before the move, keyed by thread id.
     */
    @Transient
    var threadStates: Map<Long, MoveThreadState>? = null

    override fun createSpec(): TaskType {
        return TaskType.BATCH
    }

    override fun conflictsWith(task: RequestTask): Boolean {
        return when (task) {
            is MoveThreadTask -> {
                // Mutual containsAll compares the ids as sets, so order and duplicates are
                // ignored; [1, 1, 2] and [2, 1] conflict.
                val existingThreadIdSet = threadInfoList.map { it.threadId }
                val taskThreadIdSet = task.threadInfoList.map { it.threadId }
                existingThreadIdSet.containsAll(taskThreadIdSet) && taskThreadIdSet.containsAll(
                    existingThreadIdSet
                )
            }

            else -> {
                // A task of any other type never conflicts.
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoveThreadTask) return false
        if (threadInfoList != other.threadInfoList) return false
        if (destinationFolder != other.destinationFolder) return false
        if (sourceFolderType != other.sourceFolderType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = threadInfoList.hashCode()
        result = 31 * result + destinationFolder.hashCode()
        // A null sourceFolderType hashes to 0 through Kotlin's nullable hashCode.
        result = 31 * result + sourceFolderType.hashCode()
        return result
    }

    override fun toString(): String {
        return "MoveThreadTask(threadInfoList=$threadInfoList, destinationFolder=$destinationFolder, " +
                "sourceFolderType=$sourceFolderType)"
    }

    companion object
}
