/*
 * Shared error callback that logs any Throwable at debug level as a failure to get a downloaded
 * file.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - error handler
object DownloadedFileErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logDownloadedFileError(t) }

    fun logDownloadedFileError(it: Throwable) {
        MessageSyncService.logger.debug("error in getting downloaded file", it)
    }
}
