package unnamed

/**
 * An agenda row that opens a day: the event's row model and, above the first event of a month,
 * the month's name ("March 2025"; null on other days).
 */
class CalendarEventWithDate(val viewModel: EventItemViewModel, val monthHeader: String?)
