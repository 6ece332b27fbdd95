package unnamed

/**
 * CalendarService's view of the recurrence helper the app hands the calendar SDK
 * (createServiceModule wraps it once): series are expanded into the occurrences of a window, and an
 * opened event is moved to the occurrence the user picked.
 */
class RecurrenceCalculator(private val helper: EventWindowing) {
    /** The events of [events] in [startTime]..[endTime], each recurring one as its occurrences there. */
    fun expandRecurring(events: List<CalendarEvent>, startTime: Long, endTime: Long): List<CalendarEvent> =
        helper.filterEvents(events, startTime, endTime)

    /** [event] moved to its first occurrence from [instanceTime] (a single event stays as it is). */
    fun applyInstanceTime(event: CalendarEvent, instanceTime: Long): CalendarEvent =
        helper.rebaseEvent(event, instanceTime)
}
