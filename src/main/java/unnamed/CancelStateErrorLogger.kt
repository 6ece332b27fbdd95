/*
 * Shared error callback that logs any Throwable at debug level, worded as a failed update of a
 * message's schedule-cancelled state.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error logger only
object CancelStateErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logCancelStateError(t) }

    fun logCancelStateError(e: Throwable) {
        MessageSyncService.logger.debug("Failed to update message schedule cancelled state", e)
    }
}
