package unnamed

import com.google.gson.annotations.SerializedName

/** When a scheduled message goes out: the formatted time and the sender's time zone. */
data class ScheduleTime(
    @SerializedName("at") val scheduledAt: String,
    @SerializedName("tz") val timeZone: String,
)
