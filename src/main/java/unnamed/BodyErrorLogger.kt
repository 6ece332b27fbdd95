package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - error handler for body
class BodyErrorLogger(
    private val message: Message,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    /**
     * Logs the whole message with the error; nothing is rethrown.
     */
    override fun invoke(it: Throwable) {
        MessageSyncService.logger.debug("error in getting body for message: $message", it)
    }
}
