/*
 * Adapts SharedPreferences to StringStore. put writes one string, and get reads it back or returns
 * null for an absent key.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences

class SharedPreferencesStore(

    private val delegate: SharedPreferences,
    private val commit: Boolean = false

): StringStore {

    @SuppressLint("CommitPrefEdits")
    override fun put(key: String, value: String) {
        val editor = delegate.edit().putString(key, value)
        // commit() writes synchronously and reports success, while apply() writes in the
        // background. The constructor flag picks one for every put.
        if(commit) editor.commit() else editor.apply()
    }

    override fun get(key: String): String? {

        // Checking contains first lets a missing key return null instead of getString's default.
        if(!delegate.contains(key)) return null

        return delegate.getString(key, "")

    }
}
