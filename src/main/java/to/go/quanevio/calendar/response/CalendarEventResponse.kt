/*
 * Carries one calendar event as decoded by kotlinx.serialization, with Long start and end times
 * and optional details, recurrence and reminders.
 */
package to.go.quanevio.calendar.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder

/**
 * The JSON keys calID and attrs map to calendarId and attributes, and attributes decodes to 0 when
 * attrs is absent.
 */
@Serializable
data class CalendarEventResponse(
    var id: String,
    @SerialName("calID")
    var calendarId: String,
    var timeZone: String?,
    var startTime: Long,
    var endTime: Long,
    var eventInfo: EventInfo?,
    var recurrence: RecurrenceRules?,
    @SerialName("attrs")
    val attributes: Long = 0L,
    val seriesEndTime: Long,
    var seriesEventID: String?,
    val recurId: Long?,
    var reminders: List<Reminder>?
)
