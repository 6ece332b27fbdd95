/*
 * Holds a label id, an optional last sync cursor and a sync state that defaults to
 * SYNC_INCOMPLETE.
 */
package unnamed

data class LabelCursor(
    val labelId: Int,
    val lastSyncCursor: Long?,
    val syncState: SyncState = SyncState.SYNC_INCOMPLETE,
)
