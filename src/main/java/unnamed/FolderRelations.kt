package unnamed

/**
 * The rows of the pin tables that a folder's properties give (FolderDataSource.addFolder).
 */
object FolderRelations {
    /** The folder's pinned threads, or null when its properties hold no pin info. */
    fun getRules(folder: Folder): List<PinnedThread>? =
        folder.properties?.pinnedInfo?.threadPinnedInfo?.map {
            PinnedThread(folder.id, it.threadId, it.pinnedTs)
        }

    /** The folder's pinned messages, or null when its properties hold no pin info. */
    fun getFilters(folder: Folder): List<PinnedMessage>? =
        folder.properties?.pinnedInfo?.messagePinnedInfo?.map {
            PinnedMessage(folder.id, it.messageId, it.threadId, it.unixts, it.pinnedTs)
        }
}
