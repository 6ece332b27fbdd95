package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (List<Message>) -> Unit - Handles thread and message response
class ThreadAndMessageHandler(
    private val threadId: Long,
    private val messageId: String,
    private val messageService: MessageService,
) : Lambda<Unit>(1), Function1<List<Message>, Unit> {
    override fun invoke(messages: List<Message>) { handleThreadAndMessage(messages) }

    fun handleThreadAndMessage(list: List<Message>) {
        // An empty list falls back to fetchThreadAndMessage for both ids; otherwise every returned
        // message is saved and the log lists their messageIds.
        if (list.isEmpty()) {
            MessageService.logger.debug("Empty list returned, fetching messages for tid: $threadId and mid: $messageId")
            messageService.fetchThreadAndMessage(threadId, messageId)
        } else {
            MessageService.logger.debug("list for threadId: $threadId and messageId: $messageId returned with data as ${list.map { it.messageId }}")
            list.forEach { messageService.saveMessage(it) }
        }
    }
}
