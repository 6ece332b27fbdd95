package unnamed

import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder
import com.squareup.sqldelight.Query

interface CalendarEventService : BaseService {

    /**
     * createEvent takes id and calendarId last while updateEvent takes them first, so positional
     * callers must not mix the two orders.
     */
    fun createEvent(timeZone: String?, startTime: Long, endTime: Long, seriesEndTime: Long, eventInfo: EventInfo, attendees: List<Attendee>, attrs: Long, recurrence: RecurrenceRules?, reminders: List<Reminder>, seriesEventID: String?, recurId: Long?, id: String, calendarId: String)
    fun updateEvent(id: String, calendarId: String, timeZone: String?, startTime: Long, endTime: Long, seriesEndTime: Long, eventInfo: EventInfo, attendees: List<Attendee>, attrs: Long, recurrence: RecurrenceRules?, reminders: List<Reminder>, seriesEventID: String?, recurId: Long?)
    fun cancelEvents(eventIdsAndRecurrenceIds: Collection<String>)
    fun deleteEvents(calendarId: String, ids: Collection<String>)
    /**
     * queryEvents takes a time zone and calendar id, while queryEventsInRange takes event ids and
     * a time window instead. Both map results with the same mapper shape.
     */
    fun <T> queryEvents(timeZone: String?, calendarId: String, mapper: EventMapper<String, String, String?, Long, Long, Long, EventInfo, List<Attendee>, Long, RecurrenceRules, List<Reminder>, String?, Long?, T>): Query<T>
    fun <T> queryEventsInRange(eventIds: Collection<String>, startTime: Long, endTime: Long, mapper: EventMapper<String, String, String?, Long, Long, Long, EventInfo, List<Attendee>, Long, RecurrenceRules, List<Reminder>, String?, Long?, T>): Query<T>
    fun observeSyncTime(): Query<Long?>
}
