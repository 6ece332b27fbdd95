/*
 * Keeps a list of checks and the time it was last written in a prefixed key-value store; reset and
 * updateChecksStore replace the list, then record current wall-clock milliseconds.
 */
package to.go.bratanix.appratings

import android.content.Context
import unnamed.Check
import unnamed.KeyValueStore
import unnamed.PreferenceDelegate
import unnamed.json

class RatingsStore(context: Context, prefix: String) {
    private val storePrefix = prefix
    private val preferences = KeyValueStore(context, prefix, "app-ratings-store", 1)

    // Stored as JSON under the given key, falling back to an empty list when absent
    var checks: List<Check> by preferences.json("checks-key", emptyList())
    /**
     * Reads 0 until a timestamp is written.
     */
    var lastSavedTimestamp: Long by PreferenceDelegate(preferences, "last-saved-timestamp-key", Long::class, 0L)

    fun reset() {
        checks = emptyList()
        updateLastSavedTimestamp()
    }
    /**
     * Setting checks directly leaves the timestamp unchanged.
     */
    fun updateChecksStore(updatedChecks: List<Check>) { checks = updatedChecks; updateLastSavedTimestamp() }
    fun updateLastSavedTimestamp() { lastSavedTimestamp = System.currentTimeMillis() }

    companion object
}
