package unnamed

import com.google.gson.annotations.SerializedName

/** The queued task that saves a changed draft on the server. */
data class UpdateDraftTask(
    @field:SerializedName("draft")
    val draft: Draft,

    @field:SerializedName("transaction_id")
    val transactionId: Long,
) : RequestTask() {
    override fun createSpec(): TaskType = TaskType.UPSERT_DRAFT
}
