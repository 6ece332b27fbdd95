/*
 * Holds the parsed update settings and gives callers non-null defaults. Missing version numbers
 * read as 0 and missing update codes as an empty list, while updateType stays null when it is
 * absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/** Remote Config's "update_config" JSON: which app updates to ask for, and how. */
class UpdateConfig(
    @SerializedName("config_version") private val configVersion: Long?,
    @SerializedName("available_version_code") private val availableVersionCode: Long?,
    @SerializedName("allowed_update_codes") private val allowedUpdateCodes: List<Int>?,
    @SerializedName("update_type") private val updateType: UpdateType?,
) {
    fun configVersion(): Long = configVersion ?: 0L

    fun availableVersionCode(): Long = availableVersionCode ?: 0L

    fun allowedUpdateCodes(): List<Int> = allowedUpdateCodes.orEmpty()

    fun updateType(): UpdateType? = updateType
}

enum class UpdateType {
    /**
     * Gson maps the JSON strings "immediate" and "flexible" to these constants.
     */
    @SerializedName("immediate") Immediate,
    @SerializedName("flexible") Flexible,
}
