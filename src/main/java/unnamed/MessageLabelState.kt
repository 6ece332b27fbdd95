package unnamed

/**
 * Where a message was before a local move, and its state then: what undoing the move puts back
 * (MessageFolderMover).
 */
data class MessageLabelState(
    val folderId: Int,
    val state: Int,
)
