package unnamed

/**
 * A mail folder: a row of the Folder table (FolderDao_Impl) and what the backend sends for it.
 */
data class Folder(
    val id: Int,
    val name: String = "",
    val type: FolderType = FolderType.OTHER,
    val syncState: SyncState = SyncState.SYNC_INCOMPLETE,
    val unreadCount: Int = 0,
    val parentFolderId: Int = 0,
    val threadCount: Int = 0,
    val starCount: Int = 0,
    val starredMessageCount: Int = 0,
    val unreadMessageCount: Int = 0,
    val properties: FolderProperties? = null
) {
    /** Only the inbox splits its threads into priority and other ones (ThreadCategory). */
    val supportsPriority: Boolean
        get() = type == FolderType.INBOX

    /** A folder the user made (not one of the system folders). */
    val isCustom: Boolean
        get() = type == FolderType.OTHER
}
