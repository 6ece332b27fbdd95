package unnamed

/**
 * Filters and adjusts [CalendarEvent] instances for a time window.
 */
interface EventWindowing {
    /**
     * Returns the events from [events] that belong to the window from [startTime] to [endTime].
     */
    fun filterEvents(events: List<CalendarEvent>, startTime: Long, endTime: Long): List<CalendarEvent>

    /**
     * Returns [event] adjusted to the given [instanceStartTime].
     */
    fun rebaseEvent(event: CalendarEvent, instanceStartTime: Long): CalendarEvent
}
