package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The queued task that creates a draft: saved on the device at once, then on the server
 * (CreateDraftTask); stored in the task queue as "CreateDraftTask".
 */
data class DraftTaskParams(
    @field:SerializedName("draft")
    val draft: Draft,

    @field:SerializedName("transaction_id")
    val transactionId: Long,
) : RequestTask() {
    override fun createSpec(): TaskType = TaskType.CREATE_DRAFT
}
