package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (List<Message>) -> Unit - Handles thread messages response
class ThreadMessagesHandler(
    private val threadId: Long,
    private val messageService: MessageSyncService,
) : Lambda<Unit>(1), Function1<List<Message>, Unit> {
    override fun invoke(messages: List<Message>) { handleThreadMessages(messages) }

    fun handleThreadMessages(list: List<Message>) {
        // An empty result starts a fetch for the thread instead of a save; each message of a
        // non-empty list gets its body fetched if absent.
        if (list.isEmpty()) {
            MessageSyncService.logger.debug("Empty list returned, fetching messages for tid: $threadId")
            messageService.fetchThreadMessages(threadId)
        } else {
            MessageSyncService.logger.debug("list for threadId: $threadId returned with data as ${list.map { it.messageId }}")
            list.forEach { messageService.fetchBodyIfAbsent(it) }
        }
    }
}
