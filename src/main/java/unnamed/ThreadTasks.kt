package unnamed

import com.google.gson.annotations.SerializedName

/*
 * Queued thread tasks that TaskDeserializerImpl stores by name and TaskStore migrates.
 */

/** Moves the threads to the trash; undoable until it is sent. */
data class DeleteThreadTask(
    @SerializedName("threadInfoList") val threadInfoList: List<ThreadInfo>,
    @SerializedName("sourceFolderType") val sourceFolderType: FolderType?,
) : UndoableTask() {
    /** Where each thread was before the delete, for undo (DeleteThreadTaskHandler). */
    @Transient
    var threadStates: Map<Long, MoveThreadState>? = null

    override fun createSpec() = TaskType.BATCH

    /** Conflicts with another delete of the same threads. */
    override fun conflictsWith(task: RequestTask) =
        task is DeleteThreadTask && task.threadInfoList.map { it.threadId }.toSet() == threadInfoList.map { it.threadId }.toSet()
}

/** Deletes the threads for good from the folder of [folderType] (PermanentDeleteThreadsHandler). */
data class PermanentDeleteThreadTask(
    @SerializedName("threadInfoList") val threadInfos: List<ThreadInfo>,
    @SerializedName("folder_type") val folderType: FolderType,
) : RequestTask() {
    override fun createSpec() = TaskType.BATCH
}

/**
 * An answer to a message's security warning banner (MessageBannerTaskHandler): [bannerAction] on
 * the messages of the threads, shown in the folder of [folderType]. Stored as
 * "MessageWarningActionTask"; undoable until it is sent.
 */
class MessageBannerTask(
    @SerializedName("threadInfoList") val threadInfos: List<ThreadInfo>,
    @SerializedName("folder_type") val folderType: FolderType,
    @SerializedName("action") val bannerAction: MessageBannerActionType,
    @SerializedName("banner") val banner: String,
    @SerializedName("message_id") val messageId: String,
    @SerializedName("folder_id") val folderId: Int,
    @SerializedName("unread") val unread: Boolean,
) : UndoableTask() {
    /** The threads as the analytics event names them. */
    val entityThreadInfo: List<ThreadInfo>
        get() = threadInfos

    /** The action as the analytics event names it. */
    val actionType: String
        get() = bannerAction.name

    /** Where each message was before the action, for undo. */
    @Transient
    var messageStates: Map<String, MessageLabelState>? = null

    /** The folder change of each thread, for undo. */
    @Transient
    var threadMoves: Map<Long, MoveThreadState>? = null

    override fun createSpec() = TaskType.BATCH

    override fun toString() = "MessageBannerTask(threads=$threadInfos, action=$bannerAction, banner=$banner)"
}

/** What the user answered a security warning banner with (PhishingBannerPresenter). */
enum class MessageBannerActionType {
    ReportDangerous,
    MarkSuspicious,
    MarkSpam,
    MarkSafe,
}
