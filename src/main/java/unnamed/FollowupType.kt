package unnamed

/** How a follow-up reminder's time was picked: a preset of the reminder dialog or a custom date. */
enum class FollowupType(val value: String) {
    TOMORROW("tomorrow"),
    DAY_AFTER_TOMORROW("two_days"),
    NEXT_WEEK("one_week"),
    CUSTOM("custom"),
}
