package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The queued upload of one attachment of a draft: [messageId] is the id of the file kept on the
 * device for it (AttachmentUploader); stored in the task queue as "UploadAttachmentTask".
 */
data class EventTask(
    @field:SerializedName("draft")
    val draft: Draft,

    @field:SerializedName("file_id")
    val messageId: String,
) : RequestTask() {
    override fun createSpec(): TaskType = TaskType.UNKNOWN
}
