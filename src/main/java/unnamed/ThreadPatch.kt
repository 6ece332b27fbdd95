package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Partial thread data; every field is optional.
 */
data class ThreadPatch(
    @SerializedName("cid")
    val cid: Long? = null,

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("unread_count")
    val unreadCount: Int? = null,

    @SerializedName("star_count")
    val starCount: Int? = null,

    @SerializedName("umc")
    val uniqueMessageCount: Int? = null,

    @SerializedName("attachment_count")
    val attachmentCount: Int? = null,

    @SerializedName("draft_count")
    val draftCount: Int? = null,

    @SerializedName("subject")
    val subject: String? = null,

    @SerializedName("snippet")
    val snippet: String? = null,

    @SerializedName("folder_ids")
    val folderIds: List<Int>? = null,

    @SerializedName("last_message_received_timestamp")
    val lastMessageReceivedTimestamp: Long? = null,

    @SerializedName("last_message_sent_timestamp")
    val lastMessageSentTimestamp: Long? = null,

    @SerializedName("ldts")
    val lastMessageDraftTimestamp: Long? = null,

    @SerializedName("fst")
    val firstScheduledTimestamp: Long? = null,

    @SerializedName("v")
    val v: Long? = null,

    @SerializedName("state")
    val state: Int? = null,

    @SerializedName("tp")
    val threadParticipant: ThreadParticipant? = null,

    @SerializedName("utxnid")
    val transactionId: Long? = null,

    @SerializedName("lids")
    val labelIds: List<Int>? = null,

    /**
     * Excluded from JSON serialization.
     */
    @Transient
    val messageId: String? = null,
)
