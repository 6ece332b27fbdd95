package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The calendars' events as the calendar database keeps them (CalendarService).
 */
interface CalendarEventDao {
    /** The events of [calendarIds] that start by [end] and whose series has not ended before [start]. */
    fun getEventsInRange(calendarIds: List<String>, start: Long, end: Long): List<CalendarEvent>

    fun findEvent(eventId: String, calendarId: String): CalendarEvent?

    /** Stores the event, in place of a stored one with the same id in the same calendar. */
    fun insert(event: CalendarEvent)

    /** Writes the event over its stored copy; nothing when it is not stored. */
    fun update(event: CalendarEvent)

    /** Stores [events] in place of the stored copies of the same events of [calendarId]; a deleted one is only removed. */
    fun replaceForCalendar(calendarId: String, events: List<CalendarEvent>)

    fun deleteForCalendars(calendarIds: List<String>)

    /** Emits whenever the events change (and once at the start, while any is stored). */
    fun ticks(): Flow<Long>
}
