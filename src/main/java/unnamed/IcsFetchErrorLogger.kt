package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error logger for ICS fetch failures
class IcsFetchErrorLogger(
    private val threadId: Long,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logIcsFetchError(t) }

    /**
     * Logs via logger.a, unlike most handlers here, which use logger.r.
     */
    fun logIcsFetchError(e: Throwable) {
        MessageSyncService.logger.error("failed to get icsEvents for tid: $threadId", e)
    }
}
