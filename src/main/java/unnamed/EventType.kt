package unnamed

/** The product an analytics event belongs to. */
enum class EventType {
    EMAIL,
    SUITE,
    CALENDAR,
}
