package unnamed

/**
 * How an event repeats, as the create-event screen offers it: not at all, each day, or by a
 * custom rule (every so many days, weeks, months or years).
 */
enum class RepeatType {
    NEVER,
    DAILY,
    CUSTOM,
}
