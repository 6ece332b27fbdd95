/*
 * Holds one mail message mapped by Gson from the JSON keys named in SerializedName, plus derived
 * views for id validity, recipient address pairs and a string form that leaves out message text.
 * Several non-null properties are mutable so parsed values can be repaired in place, as
 * normalizeTextFields does for subject and snippet.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("cid")
    var cid: Long?,

    @SerializedName("mid")
    var messageId: String,

    @SerializedName("umid")
    var umid: Long? = null,

    @SerializedName("folder_id")
    var folderId: Int,

    @SerializedName("thread_id")
    var threadId: Long,

    @SerializedName("subject")
    var subject: String,

    @SerializedName("snippet")
    var snippet: String,

    @SerializedName("to")
    var to: List<EmailAddress>,

    @SerializedName("from")
    val from: List<EmailAddress>,

    @SerializedName("bcc")
    var bcc: List<EmailAddress>,

    @SerializedName("cc")
    var cc: List<EmailAddress>,

    @SerializedName("body")
    var body: String?,

    @SerializedName("reply_to")
    val replyTo: List<EmailAddress>,

    @SerializedName("files")
    var files: List<MessageFile>,

    @SerializedName("mpi")
    var mimePartInfos: Map<MimePartId, List<MimePartInfo>>? = null,

    @SerializedName("u")
    val isUnread: Boolean,

    @SerializedName("s")
    val isStarred: Boolean,

    @SerializedName("d")
    var isDraft: Boolean,

    @SerializedName("t")
    var isTracked: Boolean,

    @SerializedName("headers")
    val headers: MessageHeaders,

    @SerializedName("state")
    var state: Int = 0,

    @SerializedName("mbl")
    val bodyLength: Int = 0,

    @SerializedName("lids")
    val labelIds: List<Int> = emptyList(),

    @SerializedName("additionalInfo")
    var additionalInfo: AdditionalInfo? = null,

    @SerializedName("flowId")
    var flowId: String? = null,

    @SerializedName("queued")
    var isQueued: Boolean = false,
) {
    // A non-numeric id counts as valid, and a numeric one must be positive: "abc" gives true, "0"
    // gives false and "42" gives true.
    val isMessageIdValid: Boolean
        get() = messageId.toLongOrNull().let { it == null || it > 0 }

    /**
     * Gson may leave these non-null fields null; replaces such values with empty strings.
     */
    fun normalizeTextFields() {
        subject = subject?: ""
        snippet = snippet?: ""
    }

    private fun List<EmailAddress>.toAddressPairs(): List<AddressPair> {
        return map { AddressPair(it.email, it.name) }
    }

    // Joins to, bcc and cc in that order and keeps duplicates; from and replyTo are left out.
    val allRecipientPairs: List<AddressPair>
        get() = to.toAddressPairs() + bcc.toAddressPairs() + cc.toAddressPairs()

    // Groups the sender, to and bcc pairs; cc and replyTo are not included.
    val recipientsBundle: ThreadParticipant
        get() = ThreadParticipant(from.toAddressPairs(), to.toAddressPairs(), bcc.toAddressPairs())

    override fun toString(): String {
        // Subject, snippet and body are masked, and bodyLength, additionalInfo and flowId are
        // omitted, so message text never reaches this string.
        return "Message(id=$messageId, umid=$umid, cid=$cid, folderId=$folderId, threadId=$threadId, subject=~~hidden~~, " +
                "snippet=~~hidden~~, to=$to, from=$from, bcc=$bcc, cc=$cc, body=~~hidden~~, replyTo=$replyTo, files=$files, " +
                "mimePartInfo=$mimePartInfos, unread=$isUnread, star=$isStarred, draft=$isDraft, tracked=$isTracked, state=$state, " +
                "labelIds: $labelIds, headers=$headers, queued = $isQueued)"
    }
}
