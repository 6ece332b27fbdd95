/*
 * Declares the data-access contract for calendar events: create, update, cancel by calendar,
 * delete by id, two mapped queries, and an observable sync time. Because it extends Transacter,
 * callers can group several writes into a single transaction. createEvent and updateEvent take the
 * same columns in a different order, with id and calendarId last on create and first on update.
 * The queries return SQLDelight Query objects, which can be executed once or observed for changes.
 */
package unnamed

import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CalendarEventService : Transacter {

    fun createEvent(timeZone: String, startTime: Long, endTime: Long, seriesEndTime: Long, eventInfo: EventInfo?, attendees: List<Attendee>?, attrs: Long, recurrence: RecurrenceRules?, reminders: List<Reminder>?, seriesEventID: String?, recurId: Long?, id: String, calendarId: String)
    fun updateEvent(id: String, calendarId: String, timeZone: String, startTime: Long, endTime: Long, seriesEndTime: Long, eventInfo: EventInfo?, attendees: List<Attendee>?, attrs: Long, recurrence: RecurrenceRules?, reminders: List<Reminder>?, seriesEventID: String?, recurId: Long?)
    /**
     * Works on whole calendars, with no event ids, so every event in the listed calendars is
     * affected.
     */
    fun cancelEvents(calendarIds: Collection<String>)
    /**
     * Scoped to one calendar, so events with the same ids in other calendars are left alone.
     */
    fun deleteEvents(calendarId: String, eventIds: Collection<String>)
    /**
     * queryEvents takes an event id and calendar id, while queryEventsInRange takes calendar ids
     * and a time window instead. Both map results with the same mapper shape.
     */
    fun <T : Any> queryEvents(id: String, calendarId: String, mapper: (id: String, calendarId: String, timeZone: String, startTime: Long, endTime: Long, seriesEndTime: Long, eventInfo: EventInfo?, attendees: List<Attendee>?, attrs: Long, recurrence: RecurrenceRules?, reminders: List<Reminder>?, seriesEventID: String?, recurId: Long?) -> T): Query<T>
    /**
     * The window is given as two Long bounds in the same units as the event start and end times.
     */
    fun <T : Any> queryEventsInRange(calendarIds: Collection<String>, requestStartDate: Long, requestEndDate: Long, mapper: (id: String, calendarId: String, timeZone: String, startTime: Long, endTime: Long, seriesEndTime: Long, eventInfo: EventInfo?, attendees: List<Attendee>?, attrs: Long, recurrence: RecurrenceRules?, reminders: List<Reminder>?, seriesEventID: String?, recurId: Long?) -> T): Query<T>
    /**
     * Returned as a Query so listeners can re-read the value when the underlying data changes.
     */
    fun observeSyncTime(): Query<Long>
}
