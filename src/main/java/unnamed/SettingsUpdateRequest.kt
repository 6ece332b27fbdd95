package unnamed

import com.google.gson.annotations.SerializedName

/** The settings to store, each value under its key. */
data class SettingsUpdateRequest(@SerializedName("settings") val settings: Map<String, Any>)
