/*
 * Holds one message thread as Gson maps it through the @SerializedName keys. It carries counts,
 * subject, snippet, folder and label ids, timestamps and a state bit field. Folder membership
 * changes by replacing folderIds with a deduplicated copy, and a few predicates read the counts
 * and one state bit. equals and hashCode are written out by hand over every property, including
 * the transient messageId, while toString masks the subject and snippet.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MessageThread(
    @SerializedName("cid")
    var cid: Long?,
    @SerializedName("id")
    var id: Long,
    @SerializedName("unread_count")
    var unreadCount: Int,
    @SerializedName("star_count")
    var starCount: Int,
    @SerializedName("umc")
    var uniqueMessageCount: Int,
    @SerializedName("attachment_count")
    var attachmentCount: Int = 0,
    @SerializedName("draft_count")
    var draftCount: Int,
    @SerializedName("subject")
    var subject: String,
    @SerializedName("snippet")
    var snippet: String,
    @SerializedName("folder_ids")
    var folderIds: MutableList<Int>,
    @SerializedName("last_message_received_timestamp")
    var lastMessageReceivedTimestamp: Long? = null,
    @SerializedName("last_message_sent_timestamp")
    var lastMessageSentTimestamp: Long? = null,
    @SerializedName("ldts")
    var lastMessageDraftTimestamp: Long? = null,
    @SerializedName("fst")
    var firstScheduledTimestamp: Long? = null,
    @SerializedName("v")
    var v: Long? = null,
    @SerializedName("state")
    var state: Int = 0,
    @SerializedName("tp")
    var threadParticipant: ThreadParticipant,
    @SerializedName("utxnid")
    val transactionId: Long = 0,
    @SerializedName("lids")
    var labelIds: List<Int> = emptyList(),

    @Transient
    var messageId: String? = null,
) {
    /**
     * Takes every property except labelIds and messageId, passing an empty label list and leaving
     * messageId at its null default. Unlike the primary constructor, it requires attachmentCount,
     * state and transactionId.
     */
    constructor(
        cid: Long?,
        id: Long,
        unreadCount: Int,
        starCount: Int,
        uniqueMessageCount: Int,
        attachmentCount: Int,
        draftCount: Int,
        subject: String,
        snippet: String,
        folderIds: MutableList<Int>,
        lastMessageReceivedTimestamp: Long?,
        lastMessageSentTimestamp: Long?,
        lastMessageDraftTimestamp: Long?,
        firstScheduledTimestamp: Long?,
        v: Long?,
        state: Int,
        threadParticipant: ThreadParticipant,
        transactionId: Long,
    ) : this(
        cid,
        id,
        unreadCount,
        starCount,
        uniqueMessageCount,
        attachmentCount,
        draftCount,
        subject,
        snippet,
        folderIds,
        lastMessageReceivedTimestamp,
        lastMessageSentTimestamp,
        lastMessageDraftTimestamp,
        firstScheduledTimestamp,
        v,
        state,
        threadParticipant,
        transactionId,
        emptyList(),
    )

    /**
     * Going through a set means an id already present is not added twice, so adding 3 to [1, 3]
     * leaves [1, 3]. toMutableSet keeps first-appearance order and also collapses any duplicates
     * already in the list. folderIds is replaced by a new list rather than edited, so a list
     * reference taken earlier keeps its old contents.
     */
    fun addFolderId(folderId: Int) {
        // Create a set from the folders, add the folderId and then convert back to a list and set the value
        // to the thread's data.
        val folderList = folderIds.toMutableSet()
        folderList.add(folderId)
        folderIds = folderList.toMutableList()
    }

    /**
     * Removing an absent id leaves the ids unchanged, but duplicates are still collapsed and
     * folderIds still becomes a new list; for example, [2, 2, 5] minus 5 gives [2].
     */
    fun removeFolderId(folderId: Int) {
        // Create a set from the folders, remove the folderId and then convert back to a list and set the value
        // to the thread's data.
        val folderList = folderIds.toMutableSet()
        folderList.remove(folderId)
        folderIds = folderList.toMutableList()
    }

    fun hasStars() = starCount > 0
    /**
     * Tests a single bit of state: a state of 4097 includes the 4096 bit and counts as priority,
     * while 4095 does not.
     */
    fun isPriority() = (state and 4096) == 4096
    fun hasUnread() = unreadCount > 0

    /**
     * Compares all twenty properties, including the transient messageId, so two otherwise
     * identical threads differ if only one has a messageId set. folderIds and labelIds compare as
     * lists, so [1, 2] and [2, 1] are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageThread) return false

        if (cid != other.cid) return false
        if (id != other.id) return false
        if (unreadCount != other.unreadCount) return false
        if (starCount != other.starCount) return false
        if (uniqueMessageCount != other.uniqueMessageCount) return false
        if (attachmentCount != other.attachmentCount) return false
        if (draftCount != other.draftCount) return false
        if (subject != other.subject) return false
        if (snippet != other.snippet) return false
        if (folderIds != other.folderIds) return false
        if (lastMessageReceivedTimestamp != other.lastMessageReceivedTimestamp) return false
        if (lastMessageSentTimestamp != other.lastMessageSentTimestamp) return false
        if (lastMessageDraftTimestamp != other.lastMessageDraftTimestamp) return false
        if (firstScheduledTimestamp != other.firstScheduledTimestamp) return false
        if (v != other.v) return false
        if (state != other.state) return false
        if (threadParticipant != other.threadParticipant) return false
        if (transactionId != other.transactionId) return false
        if (labelIds != other.labelIds) return false
        if (messageId != other.messageId) return false

        return true
    }

    /**
     * Mixes the same properties as equals, using 31 as the multiplier and 0 for nulls, so equal
     * threads hash alike. Changing any var after using the thread as a map key or set member
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = cid?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + unreadCount
        result = 31 * result + starCount
        result = 31 * result + uniqueMessageCount
        result = 31 * result + attachmentCount
        result = 31 * result + draftCount
        result = 31 * result + subject.hashCode()
        result = 31 * result + snippet.hashCode()
        result = 31 * result + folderIds.hashCode()
        result = 31 * result + (lastMessageReceivedTimestamp?.hashCode() ?: 0)
        result = 31 * result + (lastMessageSentTimestamp?.hashCode() ?: 0)
        result = 31 * result + (lastMessageDraftTimestamp?.hashCode() ?: 0)
        result = 31 * result + (firstScheduledTimestamp?.hashCode() ?: 0)
        result = 31 * result + (v?.hashCode() ?: 0)
        result = 31 * result + state
        result = 31 * result + threadParticipant.hashCode()
        result = 31 * result + transactionId.hashCode()
        result = 31 * result + labelIds.hashCode()
        result = 31 * result + (messageId?.hashCode() ?: 0)
        return result
    }

    /**
     * Subject and snippet appear as a fixed marker instead of their text, and the draft and first
     * scheduled timestamps are left out, so two threads can print alike yet be unequal.
     */
    override fun toString(): String {
        return "Thread(id=$id, " +
                "cid=$cid, " +
                "messageId=$messageId, " +

                "uniqueMessageCount=$uniqueMessageCount, " +
                "unreadCount=$unreadCount, " +
                "starCount=$starCount, " +
                "attachmentCount=$attachmentCount, " +
                "draftCount=$draftCount, " +
                "subject=~~hidden~~, " +
                "snippet=~~hidden~~, " +
                "folderIds=$folderIds, " +
                "lastMessageReceivedTimestamp=$lastMessageReceivedTimestamp, " +
                "lastMessageSentTimestamp=$lastMessageSentTimestamp, " +
                "state=$state, " +
                "v=$v, " +
                "threadParticipant=$threadParticipant, " +
                "transactionId=$transactionId, " +
                "labelIds: $labelIds)"
    }
}
