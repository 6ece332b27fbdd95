package unnamed

import com.google.gson.annotations.SerializedName

/** When a scheduled message is due (epoch milliseconds) and in which time zone it was scheduled. */
data class ScheduleInfo(
    @SerializedName("scheduledAt") val scheduledAt: Long,
    @SerializedName("tz") val timeZone: String,
)
