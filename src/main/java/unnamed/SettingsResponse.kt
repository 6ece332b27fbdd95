package unnamed

import com.google.gson.annotations.SerializedName

/** The stored values of the keys asked for; a key never stored is absent. */
data class SettingsResponse(@SerializedName("settings") val settings: Map<String, Any?>?) {
    fun getBoolean(key: String): Boolean? = settings?.get(key) as? Boolean
}
