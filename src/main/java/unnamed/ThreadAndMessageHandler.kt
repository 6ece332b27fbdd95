package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (List<Message>) -> Unit - Handles thread and message response
class ThreadAndMessageHandler(
    private val threadId: Long,
    private val messageId: String,
    private val messageService: MessageSyncService,
) : Lambda<Unit>(1), Function1<List<Message>, Unit> {
    override fun invoke(messages: List<Message>) { handleThreadAndMessage(messages) }

    fun handleThreadAndMessage(list: List<Message>) {
        // An empty list falls back to fetchMessagesForThreadId for both ids; otherwise each returned
        // message gets its body fetched if absent and the log lists their messageIds.
        if (list.isEmpty()) {
            MessageSyncService.logger.debug("Empty list returned, fetching messages for tid: $threadId and mid: $messageId")
            messageService.fetchMessagesForThreadId(threadId, messageId)
        } else {
            MessageSyncService.logger.debug("list for threadId: $threadId and messageId: $messageId returned with data as ${list.map { it.messageId }}")
            list.forEach { messageService.fetchBodyIfAbsent(it) }
        }
    }
}
