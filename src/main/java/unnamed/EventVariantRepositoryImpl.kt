/*
 * Stores and reads CalendarEvent rows through CalendarEventService, building each event with
 * toEvent. Single-event writes pass the event's fields straight through. replaceForCalendar runs a
 * delete and the reinserts in one transaction, and ticks exposes the stored sync time as a Flow
 * through the asFlow helper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder

/**
 * CalendarEventDao over the calendar database's CalendarEvent table.
 */
internal class EventVariantRepositoryImpl(private val queries: CalendarEventService) : CalendarEventDao {
    override fun getEventsInRange(calendarIds: List<String>, start: Long, end: Long): List<CalendarEvent> =
        queries.queryEventsInRange(calendarIds, start, end, ::toEvent).executeAsList()

    override fun findEvent(eventId: String, calendarId: String): CalendarEvent? =
        queries.queryEvents(eventId, calendarId, ::toEvent).executeAsOneOrNull()

    override fun insert(event: CalendarEvent) {
        with(event) {
            queries.updateEvent(
                eventId, calendarId, timeZone, startTime, endTime, seriesEndTime, eventInfo, attendees, attrs,
                recurrenceRules, reminders, seriesEventID, recurId
            )
        }
    }

    /**
     * Unlike insert, this call passes eventId and calendarId last, after the other columns, so the
     * argument orders of the two calls differ.
     */
    override fun update(event: CalendarEvent) {
        with(event) {
            queries.createEvent(
                timeZone, startTime, endTime, seriesEndTime, eventInfo, attendees, attrs, recurrenceRules, reminders,
                seriesEventID, recurId, eventId, calendarId
            )
        }
    }

    override fun replaceForCalendar(calendarId: String, events: List<CalendarEvent>) {
        queries.transaction {
            // The delete runs with the calendar and the incoming ids before any insert. Only
            // events whose attrs and ATTR_DELETED give 0 are then written back, so an event
            // flagged as deleted gets no row inserted.
            queries.deleteEvents(calendarId, events.map { it.eventId })
            events.filter { it.attrs and CalendarEvent.ATTR_DELETED == 0L }.forEach { insert(it) }
        }
    }

    override fun deleteForCalendars(calendarIds: List<String>) {
        queries.cancelEvents(calendarIds)
    }

    /**
     * mapNotNull drops the emissions where the sync-time query yields no row.
     */
    override fun ticks(): Flow<Long> = queries.observeSyncTime().asFlow().mapNotNull { it.executeAsOneOrNull() }

    /**
     * Null eventInfo becomes an empty EventInfo and null attendees an empty list, so readers need
     * not check them. Recurrence, reminders and the series fields stay nullable.
     */
    @Suppress("LongParameterList")
    private fun toEvent(
        id: String,
        calendarId: String,
        timeZone: String,
        startTime: Long,
        endTime: Long,
        seriesEndTime: Long,
        eventInfo: EventInfo?,
        attendees: List<Attendee>?,
        attrs: Long,
        recurrence: RecurrenceRules?,
        reminders: List<Reminder>?,
        seriesEventID: String?,
        recurId: Long?,
    ): CalendarEvent = CalendarEvent(
        id, calendarId, timeZone, startTime, endTime, seriesEndTime, eventInfo ?: EventInfo(), attendees ?: emptyList(),
        attrs, recurrence, reminders, seriesEventID, recurId
    )
}
