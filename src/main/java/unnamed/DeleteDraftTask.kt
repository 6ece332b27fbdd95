package unnamed

import com.google.gson.annotations.SerializedName

/** The queued task that discards a draft, on the device and on the server (DeleteDraftTaskHandler). */
data class DeleteDraftTask(
    @field:SerializedName("draft")
    val draft: Draft,

    @field:SerializedName("flow_id")
    val flowId: String,
) : RequestTask() {
    override fun createSpec(): TaskType = TaskType.UNKNOWN
}
