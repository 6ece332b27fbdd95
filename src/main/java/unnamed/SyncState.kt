package unnamed

/**
 * How far a folder or label has been synced. A folder row keeps the name (FolderConverters); a
 * label cursor keeps the ordinal (MessageConverters), so SYNC_COMPLETE is stored as 1, the value
 * the label queries test for.
 */
enum class SyncState {
    SYNC_INCOMPLETE,
    SYNC_COMPLETE,
    SYNCING,
    SYNCED
}
