package unnamed

import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.entity.Reminder
import to.go.quanevio.calendar.response.FetchEventResponse

/**
 * A calendar event as the calendar keeps it: a row of the calendar database's CalendarEvent table
 * (times in epoch milliseconds; seriesEndTime ends a recurring series, recurId marks one changed
 * occurrence of the series seriesEventID; attrs are the server's attribute bits, [ATTR_ALL_DAY] among
 * them). [flags] and the properties below the constructor are the agenda's display state, not stored.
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
    val recurrenceRules: RecurrenceRules? = null,
    val reminders: List<Reminder>? = null,
    val seriesEventID: String? = null,
    val recurId: Long? = null,
    val flags: Long = 0L,
) {
    val isAllDay: Boolean
        get() = attrs and ATTR_ALL_DAY != 0L

    /** A series with a rule; its occurrences are computed (RecurrenceEventExpander). */
    val isRecurring: Boolean
        get() = recurrenceRules?.isValid == true

    /** The series this changed occurrence belongs to. */
    val recurringEventId: String?
        get() = seriesEventID

    /** The time the changed occurrence had in its series. */
    val originalStartTime: Long?
        get() = recurId

    val timeZoneId: String
        get() = timeZone

    /** Free/busy when the event's calendar shows the user only when its owner is busy. */
    val visibility: EventVisibility
        get() = if (attrs and ATTR_FREE_BUSY != 0L) EventVisibility.FREEBUSY else EventVisibility.DEFAULT

    /** A middle day of an event over several days, as CalendarService splits it for the agenda. */
    val isMidSpan: Boolean
        get() = flags and FLAG_MID_SPAN != 0L

    /** When the series ends: its last occurrence's end; no end is stored as 0 or less. */
    fun untilTime(): Long = if (seriesEndTime > 0) seriesEndTime else Long.MAX_VALUE

    /** For one day of an event over several days: the whole event's start, and which day of how many (0 for a one-day event). */
    var originalStart: Long? = null
    var spanCount: Int = 0
    var spanIndex: Int = 0

    /** The agenda shows a day (month) header above the first event of a day (month). */
    var showDayHeader: Boolean = false
    var showMonthHeader: Boolean = false

    /**
     * The colour of the event's calendar (white for the agenda's placeholders, which have no
     * calendar), and that calendar's owner.
     */
    var color: String? = "#FFFFFF"
    var owner: DisplayName? = null

    /** The user's access to the event's calendar, and that calendar's creator (its owner's address). */
    var accessRole: AccessRole = AccessRole.READER
    var calendarCreator: String? = null

    /** The series itself or a single event, not one changed occurrence of a series. */
    val isEditable: Boolean
        get() = recurId == null

    /** The organizer lets the guests change the event. */
    val canGuestsModify: Boolean
        get() = attrs and ATTR_GUEST_MODIFY != 0L

    /** Made in this calendar with no other organizer among the guests. */
    val isCreatedBySelf: Boolean
        get() = attendees.none { it.organizer }

    /** Organized by the owner of the event's calendar. */
    val isOrganizedBySelf: Boolean
        get() = attendees.any { it.organizer && it.email.equals(calendarCreator, ignoreCase = true) }

    companion object {
        /** The attribute bit of an all-day event (bit 14 marks a booked event: CalendarEventDetailViewModel). */
        const val ATTR_ALL_DAY = 1L shl 17

        /** The attribute bit of an event deleted since the last sync (CalendarEventDao.replaceForCalendar drops it). */
        const val ATTR_DELETED = 1L shl 18

        /** The attribute bit of an event the user may see only as busy time. */
        const val ATTR_FREE_BUSY = 1L shl 15

        /** The attribute bit of an event whose guests may change it. */
        const val ATTR_GUEST_MODIFY = 1L shl 16

        private const val FLAG_MID_SPAN = 1L

        fun createFlags(isMidSpan: Boolean): Long = if (isMidSpan) FLAG_MID_SPAN else 0L

        /** The event the server sent, with its attendees (keyed by address). */
        fun fromResponse(response: FetchEventResponse): CalendarEvent {
            val event = response.event
            return CalendarEvent(
                eventId = event.id,
                calendarId = event.calendarId,
                timeZone = event.timeZone ?: "UTC",
                startTime = event.startTime,
                endTime = event.endTime,
                seriesEndTime = event.seriesEndTime,
                eventInfo = event.eventInfo ?: EventInfo(),
                attendees = response.attendees.orEmpty().map { (email, detail) -> detail.toAttendee(email) },
                attrs = event.attributes,
                recurrenceRules = event.recurrence,
                reminders = event.reminders,
                seriesEventID = event.seriesEventID,
                recurId = event.recurId,
            )
        }
    }
}
