/*
 * Shared error callback that logs any Throwable at debug level as a failed update of a message's
 * warning state.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit
object WarningStateErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logWarningStateError(t) }

    fun logWarningStateError(e: Throwable) {
        MessageSyncService.logger.debug("Failed to update message warning state", e)
    }
}
