package unnamed

/** The option a scheduled send's time was picked with in the schedule-send dialog. */
enum class ScheduleOption(val value: String) {
    TOMORROW("tomorrow"),
    MONDAY_MORNING("monday_morning"),
    CUSTOM("custom"),
}
