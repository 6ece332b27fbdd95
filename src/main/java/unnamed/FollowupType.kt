package unnamed

/** How a follow-up reminder's time was picked: a preset of the reminder dialog or a custom date. */
enum class FollowupType(val value: String) {
    CUSTOM("custom"),
}
