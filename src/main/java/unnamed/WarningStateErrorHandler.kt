package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error handler for warning state update
object WarningStateErrorHandler : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logWarningStateUpdateError(t) }

    /**
     * Logs the same text as WarningStateErrorLogger, so log lines cannot tell them apart.
     */
    fun logWarningStateUpdateError(e: Throwable) {
        MessageSyncService.logger.debug("Failed to update message warning state", e)
    }
}
