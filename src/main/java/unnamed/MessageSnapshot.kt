package unnamed

/**
 * The stored fields of a message that tell whether its row is already up to date
 * (MessageDao.updateMessageState).
 */
data class MessageSnapshot(
    val messageId: String,
    val folderId: Int,
    val threadId: Long,
    val state: Int
)
