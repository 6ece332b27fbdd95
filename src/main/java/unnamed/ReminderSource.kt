package unnamed

/** Where a follow-up reminder was set, as the send request's analytics parameters name it. */
enum class ReminderSource(val value: String) {
    COMPOSER("composer"),
}
