package unnamed

import com.google.gson.annotations.SerializedName

/*
 * The queued tasks of the mail actions on messages and threads that their handlers carry out on
 * the device (TaskHandler) and the queue sends to the server, stored under the names
 * TaskDeserializerImpl gives them.
 */

/** Marks the threads read or unread. */
data class UpdateThreadReadStateTask(
    @SerializedName("threadInfoList") val threads: List<ThreadInfo>,
    @SerializedName("unread_state") val unread: Boolean,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH

    /** Conflicts with a later read change of the same threads. */
    override fun conflictsWith(task: RequestTask) =
        task is UpdateThreadReadStateTask && task.threads.map { it.threadId }.toSet() == threads.map { it.threadId }.toSet()
}

/** Stars or unstars the messages of the threads (stored as UpdateMessageStarStateTask). */
data class SyncTask(
    @SerializedName("threadInfoList") val threadInfos: List<ThreadInfo>,
    @SerializedName("star_state") val starState: Boolean,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH
}

/** Adds and removes labels on the messages of the threads. */
data class ApplyMessageLabelTask(
    @SerializedName("threadInfoList") val threads: List<ThreadInfo>,
    @SerializedName("labels_added") val labelsToAdd: Set<Int>,
    @SerializedName("labels_removed") val labelsToRemove: Set<Int>,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH
}

/** Adds and removes labels on whole threads. */
data class ApplyThreadLabelTask(
    @SerializedName("threadInfoList") val threads: List<ThreadInfo>,
    @SerializedName("labels_added") val labelsAdded: Set<Int>,
    @SerializedName("labels_removed") val labelsRemoved: Set<Int>,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH
}

/** Deletes the messages of the threads for good, from [folder]. */
data class PermanentDeleteMessageTask(
    @SerializedName("threadInfoList") val threads: List<ThreadInfo>,
    @SerializedName("folder") val folder: Folder,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH
}

/** Moves the messages of the threads to [folder]; undoable until it is sent. */
data class MoveMessageTask(
    @SerializedName("threadInfoList") val threads: List<ThreadInfo>,
    @SerializedName("destination_folder") val folder: Folder,
) : UndoableTask() {
    /** Where each message was before the move, for undo (MessageFolderMover). */
    @Transient
    var initialStates: Map<String, MessageLabelState>? = null

    override fun createSpec() = TaskType.BATCH
}

/** Pins a thread in [folder], or unpins it. */
data class ToggleThreadPinTask(
    @SerializedName("threadInfoList") val threads: List<ThreadInfo>,
    @SerializedName("pin") val isPinned: Boolean,
    @SerializedName("folder") val folder: Folder,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH
}
