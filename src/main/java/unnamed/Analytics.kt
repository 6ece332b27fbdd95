package unnamed

/**
 * The mailbox's share of the app's analytics: the Amplitude session its activity belongs to, which
 * AmplitudeService hands on whenever that session changes.
 */
class Analytics {
    @Volatile
    private var amplitudeSessionId: Long = -1L

    fun setAmplitudeSessionId(sessionId: Long) {
        amplitudeSessionId = sessionId
    }
}
