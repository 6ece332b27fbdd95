package unnamed

/**
 * A row of the PinnedMessage table: a message pinned in a folder.
 */
data class PinnedMessage(
    val folderId: Int,
    val messageId: String,
    val threadId: Long,
    val umid: Long,
    val pinnedTimestamp: Long
)
