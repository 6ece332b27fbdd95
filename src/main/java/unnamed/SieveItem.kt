package unnamed

/**
 * One row of a thread list: the thread, the [FolderKind] of the list it is shown in (which of its
 * times it is dated by), whether it is pinned there, and whether it is selected.
 */
data class SieveItem(
    val thread: MessageThread,
    val folderType: FolderKind,
    val isPinned: Boolean = false,
    var isSelected: Boolean = false,
)
