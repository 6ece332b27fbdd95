/*
 * Persists a map of nudge flags as JSON in a key-value store namespaced by the given prefix. It
 * also records when that map was last saved.
 */
package to.go.bratanix.nudge_info

import android.content.Context
import unnamed.KeyValueStore
import unnamed.PreferenceDelegate
import unnamed.json

class NudgeInfoStore(context: Context, private val prefix: String) {

    companion object

    private val preferences = KeyValueStore(context, prefix, "nudge-info-store", 1)

    var nudgeInfo: Map<String, Boolean> by preferences.json("nudge-key",
            emptyMap<String, Boolean>())

    /**
     * Stays 0 until the first save. After that it holds the wall-clock milliseconds of the latest
     * save.
     */
    var lastSavedTimestamp: Long by PreferenceDelegate(preferences, "last-saved-timestamp-key",
            Long::class, 0L)

    /**
     * Replaces the whole map rather than merging keys, then stamps the save time.
     */
    fun updateNudgeInfo(updatedInfo: Map<String, Boolean>) {
        nudgeInfo = updatedInfo
        saveTimestamp()
    }

    fun saveTimestamp() {
        lastSavedTimestamp = System.currentTimeMillis()
    }

}
