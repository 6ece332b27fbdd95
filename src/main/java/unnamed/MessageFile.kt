package unnamed

/**
 * One file of a message (a draft's attachment list, Message.files), stored with the message as
 * JSON; index is its position in the draft's list.
 */
data class MessageFile(
    val fileId: String,
    val index: Int,
    val fileName: String,
    val disposition: Disposition,
    val contentType: String,
    val size: Long,
    val encoding: String
)
