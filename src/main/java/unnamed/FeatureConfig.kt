/*
 * Gson fills these classes from the config JSON by their SerializedName keys. Every field is
 * nullable, so a missing key reads as null and callers choose their own default.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/** Remote Config's "feature_config" JSON: switches of single features. */
class FeatureConfig(
    @SerializedName("ratings") val ratingsConfig: RatingsConfig?,
    @SerializedName("nudges") val nudgeConfig: NudgeConfig?,
    @SerializedName("threaded_view") val threadedViewConfig: ThreadedViewConfig?,
) {
    class RatingsConfig(
        @SerializedName("enabled") val isEnabled: Boolean?,
        @SerializedName("check_interval_minutes") val checkInterval: Long?,
    )

    /**
     * fetchIntervalMinutes, like checkInterval above, is counted in minutes, as its key states.
     */
    class NudgeConfig(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("additional_mailbox_enabled") val additionalMailboxEnabled: Boolean?,
        @SerializedName("fetch_interval_minutes") val fetchIntervalMinutes: Long?,
    )

    class ThreadedViewConfig(
        @SerializedName("enabled") val enabled: Boolean?,
    )
}
