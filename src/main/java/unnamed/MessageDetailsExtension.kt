package unnamed

/**
 * A thread as the thread-detail delta carries it: the thread's own fields ([cid] is the thread's
 * id, see withDetails) and the messages that came with it, kept while one object's deltas are
 * squashed: new or replaced [messages], [unreadPatches] (partial changes, the `mu` map) and
 * [deletedMessages] (the `md` map). The maps are changed in place as later deltas arrive
 * (MessageDetailsProcessor.applyDetails).
 */
class MessageDetailsExtension(
    val cid: Long,
    val uniqueMessageCount: Int,
    val unreadCount: Int,
    val starCount: Int,
    val attachmentCount: Int,
    val draftCount: Int,
    val subject: String,
    val snippet: String,
    val folderIds: MutableList<Int>,
    val lastMessageReceivedTimestamp: Long?,
    val lastMessageSentTimestamp: Long?,
    val lastMessageDraftTimestamp: Long?,
    val firstScheduledTimestamp: Long?,
    val version: Long?,
    val state: Int,
    val threadParticipant: ThreadParticipant,
    val transactionId: Long,
    val labelIds: List<Int>?,
    val messages: MutableMap<String, Message>,
    val unreadPatches: MutableMap<String, MessagePatch>,
    val deletedMessages: MutableMap<String, MessagePatch>,
)
