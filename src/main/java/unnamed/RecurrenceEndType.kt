package unnamed

/**
 * When a custom repeat ends: never, on a date, or after a number of occurrences.
 */
enum class RecurrenceEndType {
    NEVER,
    AFTER_DATE,
    AFTER_OCCURRENCES,
}
