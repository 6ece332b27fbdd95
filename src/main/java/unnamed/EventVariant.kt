package unnamed

import com.squareup.sqldelight.ColumnAdapter
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder

/**
 * The calendar database's CalendarEvent table, as far as the database needs it: the adapters of
 * its four JSON columns.
 */
object EventVariant {
    class Adapter(
        val eventInfoAdapter: ColumnAdapter<EventInfo, String>,
        val recurrenceAdapter: ColumnAdapter<RecurrenceRules, String>,
        val attendeesAdapter: ColumnAdapter<List<Attendee>, String>,
        val remindersAdapter: ColumnAdapter<List<Reminder>, String>,
    )
}
