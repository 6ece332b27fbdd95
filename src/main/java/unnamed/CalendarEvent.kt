package unnamed

import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder

/**
 * A calendar event as the calendar keeps it: a row of the calendar database's CalendarEvent table
 * (times in epoch milliseconds; seriesEndTime ends a recurring series, recurId marks one changed
 * occurrence of the series seriesEventID).
 */
data class CalendarEvent(
    val eventId: String,
    val calendarId: String,
    val timeZone: String,
    val startTime: Long,
    val endTime: Long,
    val seriesEndTime: Long,
    val eventInfo: EventInfo,
    val attendees: List<Attendee>,
    val attrs: Long,
    val recurrence: RecurrenceRules? = null,
    val reminders: List<Reminder>? = null,
    val seriesEventID: String? = null,
    val recurId: Long? = null,
)
