package unnamed

/**
 * A row of the PinnedThread table: a thread pinned in a folder. FolderDataSource rewrites a
 * folder's rows from its properties whenever the folder is stored.
 */
data class PinnedThread(
    val folderId: Int,
    val threadId: Long,
    val pinnedTimestamp: Long
)
