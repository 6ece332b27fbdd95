package unnamed

import com.google.gson.annotations.SerializedName

/** The settings keys asked for. */
data class SettingsFetchRequest(@SerializedName("keys") val keys: List<String>)
