package unnamed

/**
 * Build switches.
 */
object BuildConfig {
    /** Feedback mails get a subject taken from the first line of the text. */
    @JvmStatic
    fun isAddSubject(): Boolean = true
}
