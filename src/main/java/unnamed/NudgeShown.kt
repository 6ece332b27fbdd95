package unnamed

/** Where the read-receipt nudge stands: never due, due to be shown, or shown already. */
enum class NudgeShown {
    NOT_SHOWN,
    TO_BE_SHOWN,
    SHOWN,
}
