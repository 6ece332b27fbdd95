package unnamed

import android.content.Context

/**
 * The account's last fetched feature settings, kept as the JSON of [FeatureSettingsInfo], with a
 * flag telling that they were fetched and the send-as (alias selection) switch taken from them.
 */
class FeatureSettingsStore(context: Context, prefix: String) :
    KeyValueStore(context, prefix, "feature-settings-store", 1) {

    fun getSettingsJson(): String? = getString(SETTINGS_JSON)

    fun putSettingsJson(json: String) = putString(SETTINGS_JSON, json)

    fun hasSettings(): Boolean = contains(SETTINGS_JSON)

    fun setSettingsCached(cached: Boolean) = put(SETTINGS_CACHED, cached)

    /** True until settings were fetched and saved once. */
    fun needsRefresh(): Boolean = !getBoolean(SETTINGS_CACHED)

    fun setSendAs(enabled: Boolean) = put(SEND_AS, enabled)

    fun isSendAs(): Boolean = getBoolean(SEND_AS)

    private companion object {
        const val SETTINGS_JSON = "feature-settings-json"
        const val SETTINGS_CACHED = "feature-settings-cached"
        const val SEND_AS = "send-as-enabled"
    }
}
