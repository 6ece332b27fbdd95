package unnamed

import android.content.Context

/**
 * The id of the last sync delta (server transaction) this session has applied: where the next
 * delta fetch starts, and what bulk requests name as the state they were made against.
 */
class DeltaStore(context: Context, prefix: String) {
    private val store = KeyValueStore(context, prefix, "delta-store")

    fun latestDelta(): Long = store.getLong(LATEST_DELTA_KEY)

    fun setLatestDelta(id: Long) {
        store.putLong(LATEST_DELTA_KEY, id)
    }

    companion object {
        private const val LATEST_DELTA_KEY = "latest-delta"
    }
}
