package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (String) -> Unit - stores an updated body for a message
class DraftSaver(
    private val draft: Message,
    private val messageService: MessageService,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(s: String) {
        val updatedDraft = draft.copy(body = s)
        val messageBodyUpdated = messageService.messageDao.updateMessageBody(draft.messageId, s)
        // Search is updated only when updateMessageBody returns above zero; otherwise the copied
        // draft is discarded.
        if (messageBodyUpdated > 0) {
            messageService.searchService.updateMessages(listOf(updatedDraft))
        }
    }
}
