package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Gson body for sending a message now, after a delay ([delayInSeconds]) or at a time
 * ([scheduleTime]), built from a draft (MessageRequests). The SerializedName keys are the wire names.
 */
data class ScheduledMessage(
    @SerializedName("crid") val taskId: String,
    @SerializedName("rmhid") val replyMessageHeaderId: String?,
    @SerializedName("pmid") val parentMessageId: String?,
    @SerializedName("mid") val draftId: String?,
    @SerializedName("thread_id") val threadId: Long?,
    @SerializedName("refs") val referenceIds: List<String>,
    @SerializedName("subject") val subject: String?,
    @SerializedName("to") val to: List<EmailAddress>,
    @SerializedName("cc") val cc: List<EmailAddress>,
    @SerializedName("bcc") val bcc: List<EmailAddress>,
    @SerializedName("body") val content: String?,
    @SerializedName("files") val files: List<String>,
    @SerializedName("tracked") val isTracked: Boolean,
    @SerializedName("source_hook") val sourceHook: String?,
    @SerializedName("ctid") val mid: Long,
    @SerializedName("flowId") val autoSummaryTaskId: String,
    @SerializedName("schedule") val scheduleTime: ScheduleTime?,
    @SerializedName("cancel_on_reply") val isCancelOnReply: Boolean?,
    @SerializedName("followup") val followUpParam: FollowupReminder.FollowupParam?,
    @SerializedName("params") val params: Map<String, Any>,
    @SerializedName("sender") val from: EmailAddress?,
    @SerializedName("delay") val delayInSeconds: Long?,
    @SerializedName("lids") val labels: List<Int>? = null,
)
