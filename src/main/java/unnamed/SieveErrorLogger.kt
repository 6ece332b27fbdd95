/*
 * Error callback that logs, at debug level, a failed fetch of top messages along with the given
 * sieve, which may be null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error logger
class SieveErrorLogger(
    private val sieve: ThreadSieve?,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logSieveError(t) }

    fun logSieveError(e: Throwable) {
        MessageSyncService.logger.debug("failed to fetch top messages for sieve $sieve", e)
    }
}
