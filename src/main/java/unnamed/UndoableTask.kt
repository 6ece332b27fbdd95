package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A task the user can take back for a while after making it: it waits in the undo queue
 * (TaskQueueManager) for [undoSeconds], or the remote default when that is -1, before it is sent.
 * One with no wait (0) goes to the queue at once. [isRemote] tasks are undone by the server,
 * after they were sent. Once a task is taken back (UndoableTaskQueue.pop) it [isUndone].
 */
abstract class UndoableTask(
    @Transient val isRemote: Boolean = false,
    @SerializedName("undo_seconds") val undoSeconds: Long = -1,
) : RequestTask() {
    val isImmediate: Boolean
        get() = undoSeconds == 0L

    @Transient
    private var undone: Boolean = false

    fun isUndone(): Boolean = undone

    fun markUndone() {
        undone = true
    }
}
