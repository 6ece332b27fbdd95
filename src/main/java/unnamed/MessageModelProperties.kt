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
    /** The folder the thread was opened from. */
    val folderType: FolderType? = sourceFolderType
    val folderId: Int? get() = sourceFolderId

    /** The thread list's filter the thread was opened under. */
    var filter: ThreadFilter = ThreadFilter.ALL

    /** Filled in when the thread is loaded. */
    var subject: String = ""
    var isFlagged: Boolean = false

    /** Whether the thread can be collapsed or expanded as a whole, and how it is shown. */
    var isExpandable: Boolean = false
    var isExpanded: Boolean = false

    /** A priority thread counts as important, and as focused in a split inbox. */
    val isImportant: Boolean get() = isPriority
    val isFocused: Boolean get() = isPriority

    /** Reply and forward are hidden when every message of the thread is scheduled. */
    var canReply: Boolean = true
    var canReplyAll: Boolean = true
    var canForward: Boolean = true
    var canEdit: Boolean = true
}
