package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The payload of an EVENT_REMINDER or EVENT_STARTED push: the event a reminder is shown for.
 * Its string form goes into the notification id (EventReminderNotifier), so it is a data class.
 */
data class EventMessage(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("calendarId") val calendarId: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("startTime") val startTime: Date,
    @SerializedName("endTime") val endTime: Date,
)
