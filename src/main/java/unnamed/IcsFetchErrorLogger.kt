package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error logger for ICS fetch failures
class IcsFetchErrorLogger(
    private val threadId: Long,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logIcsFetchError(t) }

    /**
     * Logs via logger.error, unlike most handlers here, which use logger.debug.
     */
    fun logIcsFetchError(e: Throwable) {
        MessageSyncService.logger.error("failed to get icsEvents for tid: $threadId", e)
    }
}
