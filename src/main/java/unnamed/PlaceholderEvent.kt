package unnamed

/**
 * The rows the agenda shows in place of events (CalendarService.addMonthPlaceholders), told apart
 * by their event id: a month with no events, and today when it has none.
 */
enum class PlaceholderEvent(val eventId: String) {
    NO_EVENT_IN_MONTH("placeholder-no-event-in-month"),
    NO_EVENT_ON_DAY("placeholder-no-event-on-day"),
}
