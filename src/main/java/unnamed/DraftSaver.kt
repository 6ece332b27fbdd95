package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (String) -> Unit - stores an updated body for a message
class DraftSaver(
    private val draft: Message,
    private val messageService: MessageSyncService,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(s: String) {
        val updatedDraft = draft.copy(body = s)
        val messageBodyUpdated = messageService.messageDao.updateBody(draft.messageId, s)
        // Search is updated only when updateBody returns above zero; otherwise the copied
        // draft is discarded.
        if (messageBodyUpdated > 0) {
            messageService.searchService.indexMessages(listOf(updatedDraft))
        }
    }
}
