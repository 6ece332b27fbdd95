/*
 * Contract for a diagnostics backend that can be tied to a session, report which kind it is and
 * say whether it is active.
 */
package unnamed

interface DiagnosticsSource {
    fun attachSession(sessionDetails: DiagnosticsSource.SessionDetails?)

    fun getType(): DiagnosticsSource.DiagnosticsType?

    fun isActive(): Boolean

    data class SessionDetails(
        val sessionId: String,
    )

    enum class DiagnosticsType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI;
    }
}
