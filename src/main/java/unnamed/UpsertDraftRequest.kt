/*
 * Gson request body for creating or updating a draft with subject, recipients, body, files and
 * labels. Each property is written under the short JSON key named in its SerializedName, so wire
 * names differ from Kotlin names. All properties are private, so callers can build a request but
 * cannot read fields back. labels defaults to null when omitted.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UpsertDraftRequest(
    @SerializedName("crid") private val taskId: String,

    @SerializedName("rmhid") private val replyMessageHeaderId: String?,

    @SerializedName("pmid") private val parentMessageId: String?,

    @SerializedName("mhid") private val messageHeaderId: String?,

    @SerializedName("mid") private val draftId: String?,

    @SerializedName("thread_id") private val threadId: Long?,

    @SerializedName("refs") private val referenceIds: List<String>,

    @SerializedName("subject") private val subject: String?,

    @SerializedName("to") private val to: List<EmailAddress>,

    @SerializedName("cc") private val cc: List<EmailAddress>,

    @SerializedName("bcc") private val bcc: List<EmailAddress>,

    @SerializedName("body") private val content: String?,

    @SerializedName("files") private val files: List<String>,

    @SerializedName("tracked") private val isTracked: Boolean,

    @SerializedName("ctid") private val mid: Long,

    @SerializedName("flowId") private val autoSummaryTaskId: String,

    @SerializedName("sender") private val from: EmailAddress?,

    @SerializedName("lids") private val labels: List<Int>? = null,
)
