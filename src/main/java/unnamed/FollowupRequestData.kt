/*
 * Carries a local time and a time zone string, serialized by Gson under these names.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FollowupRequestData(
    @SerializedName("localTime")
    private val localTime: String,
    @SerializedName("timeZone")
    private val timeZone: String
)
