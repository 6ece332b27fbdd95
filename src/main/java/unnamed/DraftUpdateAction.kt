package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import kotlin.jvm.internal.Lambda

// Lambda: (String) -> CompletableSource - stores an updated body for a message
class DraftUpdateAction(
    private val message: Message,
    private val messageService: MessageSyncService,
) : Lambda<CompletableSource>(1), Function1<String, CompletableSource> {
    override fun invoke(it: String): CompletableSource = Completable.fromAction { saveUpdatedMessage(message, it, messageService) }

    /**
     * Same steps as DraftSaver, with message and messageService passed in explicitly.
     */
    private fun saveUpdatedMessage(message: Message, body: String, messageService: MessageSyncService) {
        val updatedDraft = message.copy(body = body)
        val messageBodyUpdated = messageService.messageDao.updateBody(message.messageId, body)
        // Search is refreshed only when updateBody returns above zero; otherwise the copy
        // is dropped.
        if (messageBodyUpdated > 0) {
            messageService.searchService.indexMessages(listOf(updatedDraft))
        }
    }
}
