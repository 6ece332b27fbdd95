/*
 * Queued task that sends a draft. Gson serializes only draft, transaction_id and should_revert,
 * because Kotlin's @Transient marks the other constructor fields as transient and Gson skips those
 * by default.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A null isOnline reaches UndoableTask as false, and a null undoTime reaches it as -1.
 */
data class SendDraftTask(
        @field:SerializedName("draft")
        val draft: Draft,

        @field:SerializedName("transaction_id")
        val transactionId: Long,

        @Transient val eventId: String?,

        @Transient val isOnline: Boolean?,

        @Transient val hasAttachments: Boolean?,

        @Transient val undoTime: Long?
) : UndoableTask(isOnline ?: false, undoTime ?: -1) {

    @field:SerializedName("should_revert")
    var shouldRevert: Boolean = false

    override fun createSpec(): TaskType {
        return TaskType.SEND
    }

    override fun onTaskConflict(task: RequestTask) {
        // An attachment upload (EventTask) of this same draft flags the send for revert.
        if (task is EventTask && task.draft.idOrInternalId == draft.idOrInternalId) {
            shouldRevert = true
        }
    }

    companion object
}
