package unnamed

/**
 * A feature the app nudges the user towards; [key] names it to the nudge API. A nudge is shown
 * while the server's count of times it was shown stays under [maxShowCount].
 */
enum class NudgeFeature(val key: String, private val maxShowCount: Int) {
    ADDITIONAL_MAILBOX("additional_mailbox", 3);

    fun shouldShow(shownCount: Int): Boolean = shownCount < maxShowCount

    companion object {
        fun fromKey(key: String): NudgeFeature? = entries.firstOrNull { it.key == key }
    }
}
