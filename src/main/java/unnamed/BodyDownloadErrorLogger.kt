package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - error handler for body download
class BodyDownloadErrorLogger(
    private val message: Message,
    private val link: String,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    /**
     * Logs the whole message and link with the error; nothing is rethrown.
     */
    override fun invoke(it: Throwable) {
        MessageSyncService.logger.debug("Failed to download body from s3 for message: $message, link: $link", it)
    }
}
