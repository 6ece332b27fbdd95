package unnamed

import com.google.gson.annotations.SerializedName

/** The body of PreferencesApi.updatePreferences. */
data class PreferencesRequest(
    @SerializedName("preferences") val preferences: AccountPreferences,
)
