/*
 * Error callback for fetching one thread and message id: it logs the failure with both ids, then
 * removes the message id from the service's in-progress fetches.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Throwable) -> Unit - Error handler for message fetch
class FetchMessagesErrorHandler(
    private val threadId: Long,
    private val messageId: String,
    private val messageService: MessageSyncService,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) { logFetchError(t) }

    fun logFetchError(e: Throwable) {
        MessageSyncService.logger.debug("Unable to fetch messages for tid: $threadId and mid: $messageId", e)
        // This runs after logging, so a failed fetch still leaves messageFetchesInProgress.
        messageService.messageFetchesInProgress.remove(messageId)
    }
}
