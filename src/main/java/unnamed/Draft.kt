/*
 * Models an email draft as a Gson-mapped data class whose fields are volatile so other threads see
 * writes. internalId defaults to the negated creation time in milliseconds, and the derived
 * getters fall back from server-side ids to it. Two drafts are equal when internalId matches or
 * both share a non-null id, which is why hashCode is constant. updateInternalMessageFiles keeps
 * internalMessageFiles and files in step under lock.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Collections

data class Draft(
    @Volatile var internalId: Long = -Calendar.getInstance().timeInMillis,
    @SerializedName("id")
    @Volatile var id: String? = null,
    @SerializedName("umid")
    @Volatile var umid: Long? = null,
    @SerializedName("rmhi")
    @Volatile var replyMessageHeaderId: String? = null,
    @SerializedName("mhi")
    @Volatile var messageHeaderId: String? = null,
    @SerializedName("midh")
    @Volatile var messageHeaderIdHash: String? = null,
    @SerializedName("thread_id")
    @Volatile var threadId: Long? = null,
    @SerializedName("to")
    @Volatile var to: List<EmailAddress> = emptyList(),
    @SerializedName("cc")
    @Volatile var cc: List<EmailAddress> = emptyList(),
    @SerializedName("bcc")
    @Volatile var bcc: List<EmailAddress> = emptyList(),
    @SerializedName("files")
    @Volatile var files: List<String> = Collections.synchronizedList(ArrayList()),
    @SerializedName("mpi")
    @Volatile var mimePartInfos: Map<MimePartId, List<MimePartInfo>>? = null,
    @SerializedName("tracked")
    @Volatile var isTracked: Boolean = false,
    @SerializedName(value = "pmid", alternate = ["parentMessageId"])
    @Volatile var parentMessageId: String? = null,
    @SerializedName("refs")
    @Volatile var referenceIds: List<String> = emptyList(),
    @SerializedName("source_hook")
    @Volatile var sourceHook: String? = null,
    @SerializedName("additionalInfo")
    @Volatile var additionalInfo: AdditionalInfo? = null,
    @SerializedName("lids")
    @Volatile var labelIds: List<Int> = emptyList(),
    @Volatile var folderId: Int = 0,
    @Volatile var date: Long = Calendar.getInstance().timeInMillis,
    @Volatile var from: List<EmailAddress> = emptyList(),
    var internalMessageFiles: List<MessageFile> = emptyList(),
    @SerializedName("html")
    @Volatile var isHtml: Boolean = true,
    @SerializedName("version")
    @Volatile var version: Long = 0,
    /** Made while the account's cached preferences were stale (MessageDraftFactory); such a draft is flagged. */
    @SerializedName("stale")
    val isStale: Boolean = false,
) {
    // Drafts with no threadId yet use their internalId as the conversation key.
    val conversationId: Long
        get() = threadId ?: internalId

    val hasParentReference
        get() = parentMessageId != null && replyMessageHeaderId != null

    // A threadId of 0 or below counts as not valid, the same as null.
    val hasValidThreadId
        get() = threadId != null && threadId!! > 0

    /**
     * Estimates the size of this draft as the UTF-8 byte count of body and subject
     * plus the two strings of every recipient in to, cc, bcc and from.
     * It is a rough indicator, not an exact memory measurement.
     */
    val byteSize: Long
        get() = with(SizeEstimator) {
            body.textBytes() +
                subject.textBytes() +
                to.recipientBytes() +
                cc.recipientBytes() +
                bcc.recipientBytes() +
                from.recipientBytes()
        }

    val messageHeaderIdOrInternalId: String
        get() = messageHeaderId ?: internalId.toString()

    val idOrInternalId: String
        get() = id ?: internalId.toString()

    // Properties declared in the class body are outside the primary constructor, so the generated
    // copy, componentN and toString skip them; a copy() starts with null flowId and preview and an
    // empty subject and body.
    @SerializedName("flowId")
    @Volatile
    var flowId: String? = null

    @Volatile
    var preview: String? = null

    @SerializedName("subject")
    @Volatile
    var subject: String = ""

    @SerializedName("body")
    @Volatile
    var body: String? = ""

    /** Replaces the attached files and rebuilds [files] from them. */
    fun updateInternalMessageFiles(files: List<MessageFile>) {
        // Both fields change inside one lock, so a reader that also synchronizes on lock never
        // sees files out of step with internalMessageFiles.
        synchronized(lock) {
            internalMessageFiles = files
            this.files = files.map { it.fileId }.toMutableList()
        }
    }

    @JvmField
    val lock = Any()

    override fun equals(other: Any?) = if (other is Draft) {
        // Either match is enough, so two drafts with different internalId become equal once both
        // carry the same id; a null id on this draft never matches.
        other.internalId == internalId ||
            (id != null && other.id == id)
    } else false

    // Constant, since drafts equal through either id must share one hash.
    override fun hashCode() = 0

    internal companion object SizeEstimator {
        /**
         * Null yields 0, so an absent body or subject adds nothing.
         */
        fun String?.textBytes(): Long = this?.toByteArray(Charsets.UTF_8)?.size?.toLong() ?: 0L

        fun List<EmailAddress>.recipientBytes(): Long = sumOf { it.email.textBytes() + it.name.textBytes() }
    }
}
