package unnamed

/**
 * What an agenda row is: a real event, or one of CalendarService's placeholders (which open event
 * creation on their day).
 */
enum class EventKind {
    NORMAL,
    NO_EVENT_IN_MONTH,
    NO_EVENT_ON_DAY,
}

fun CalendarEvent.eventKind(): EventKind = when (eventId) {
    PlaceholderEvent.NO_EVENT_IN_MONTH.eventId -> EventKind.NO_EVENT_IN_MONTH
    PlaceholderEvent.NO_EVENT_ON_DAY.eventId -> EventKind.NO_EVENT_ON_DAY
    else -> EventKind.NORMAL
}
