/*
 * Opens the calendar database on a file driver for the prefix "u1", with adapters for its encoded
 * columns. It wraps the reminder queries in EventVariantRepositoryImpl and runs insert, range
 * lookup, update, reopen, replace and delete in that order, each step relying on the writes before
 * it.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.EventResponse
import to.go.quanevio.calendar.entity.Reminder
import to.go.quanevio.calendar.entity.ReminderMethod

/**
 * The calendar's SQLDelight database opens on the driver its factory makes (a file per prefix),
 * with the adapters DatabaseModuleKt gives it, and its event store keeps and finds events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarDatabaseTest {
    /**
     * Each call makes a new driver and database on the same prefix, so both reach the same file.
     */
    private fun open(): CalendarDatabase = CalendarDatabase(
        driver = CalendarDatabaseFactory(RuntimeEnvironment.getApplication(), "u1").createDriver(),
        ReminderColumnsAdapter = ReminderColumns(ReminderListConverter),
        EventVariantAdapter = EventVariant.Adapter(
            EventColumnConverter, RecurrenceRulesConverter, VariantColumnConverter, ReminderListConverter
        )
    )

    /**
     * Each event runs one hour: e1 starts at 1,000,000 and ends at 4,600,000; it has one attendee
     * and a 10-minute push reminder.
     */
    private fun event(id: String, start: Long, title: String) = CalendarEvent(
        id, "cal-1", "UTC", start, start + 3_600_000L, start + 3_600_000L, EventInfo(title = title),
        listOf(Attendee(email = "bo@example.com")), 0L, reminders = listOf(Reminder(deliveryMethod = ReminderMethod.Push, minutesBefore = 10))
    )

    @Test
    fun eventsAreStoredFoundByRangeAndReplaced() {
        val events = EventVariantRepositoryImpl(open().reminderQueries)
        events.insert(event("e1", 1_000_000L, "Standup"))
        events.insert(event("e2", 9_000_000_000L, "Review"))

        // The range 0 to 5,000,000 holds e1 (1,000,000 to 4,600,000), but not e2, which starts at
        // 9,000,000,000.
        assertEquals(listOf("e1"), events.getEventsInRange(listOf("cal-1"), 0L, 5_000_000L).map { it.eventId })
        val stored = events.findEvent("e1", "cal-1")!!
        assertEquals("Standup", stored.eventInfo.title)
        // The reminder list survived its round trip through the column converter.
        assertEquals(10, stored.reminders!!.single().minutesBefore)

        // copy keeps the id and calendar, so only the attendee's response changes.
        events.update(stored.copy(attendees = listOf(Attendee(email = "bo@example.com", response = EventResponse.CONFIRMED))))
        // A second database on the same file sees what the first one wrote.
        val reopened = EventVariantRepositoryImpl(open().reminderQueries)
        assertEquals(EventResponse.CONFIRMED, reopened.findEvent("e1", "cal-1")!!.attendees.single().response)

        reopened.replaceForCalendar("cal-1", listOf(event("e1", 2_000_000L, "Standup moved")))
        // The replacement list reuses id e1 with a new start and title, and the stored event takes
        // them.
        assertEquals("Standup moved", reopened.findEvent("e1", "cal-1")!!.eventInfo.title)
        reopened.deleteForCalendars(listOf("cal-1"))
        // e2 is also in cal-1, so the calendar-wide delete reaches it.
        assertNull(reopened.findEvent("e2", "cal-1"))
    }
}
