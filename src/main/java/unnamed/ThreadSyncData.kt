package unnamed

/**
 * Last sync cursor and sync state of a thread.
 */
data class ThreadSyncData(
    var lastSyncCursor: Long = 0L,
    var syncState: Int = 0
)
