/*
 * Shared error callback that logs any Throwable at debug level as a failure to get a local file.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit
object LocalFileErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logLocalFileError(t) }

    fun logLocalFileError(it: Throwable) {
        MessageSyncService.logger.debug("error in getting local file", it)
    }
}
