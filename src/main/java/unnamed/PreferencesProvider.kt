/*
 * Creates a new StringStore over SharedPreferences fetched from the provider lambda on each call.
 */
package unnamed

import android.content.SharedPreferences

class PreferencesProvider(private val provider: () -> SharedPreferences) {
    fun createPreferences(): StringStore {
        val preferences: SharedPreferences = provider()
        return SharedPreferencesStore(preferences)
    }
}
