package unnamed

import to.go.bratanix.MessageActivity

/**
 * threadId, messageId, source and starred state are fixed; the other flags may change after
 * construction.
 */
data class MessageModelProperties(
    val threadId: Long,
    val messageId: String?,
    var transactionId: Long,
    val isStarred: Boolean,
    var isUnread: Boolean,
    var isPriority: Boolean,
    var showArchiveOption: Boolean,
    var showTrashOption: Boolean,
    var isTrashOptionEnabled: Boolean,
    var showMoveToFolder: Boolean,
    var showSpamOption: Boolean,
    val source: MessageActivity.Source,
    val sourceFolderType: FolderType?,
    val sourceFolderId: Int?,
    var isPinned: Boolean,
) {

}
