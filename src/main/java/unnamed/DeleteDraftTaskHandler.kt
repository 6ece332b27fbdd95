/*
 * Deletes a draft in two parts. execute first deletes the draft's thread files, then in one
 * database transaction discards the local draft message and moves its conversation to the drafts
 * folder. createResult calls editScheduledMessage for the remote copy only when the draft has a
 * server id. Any error from that call becomes an empty result, so the remote step never fails the
 * task.
 */
package unnamed

import android.content.Context
import to.go.db.MailDatabase
import io.reactivex.Completable
import io.reactivex.Single

class DeleteDraftTaskHandler(
    private val context: Context,
    private val messageService: MessageSyncService,
    private val threadService: ThreadSyncService,
    private val draftService: DraftService,
    private val folderService: FolderService,
    private val mailDatabase: MailDatabase,
) : TaskHandler<DeleteDraftTask> {
    fun deleteMessage(draft: Draft): Completable {
        return messageService.deleteThreadFiles(draft.internalId)
    }

    private fun deleteLocalDraftInTransaction(draft: Draft) {
        mailDatabase.runInTransaction {
            deleteLocalDraft(draft)
        }
    }

    private fun deleteLocalDraft(draft: Draft) {
        messageService.discardDraft(DraftMessageMapper.toMessage(draft))
        // If no drafts folder exists, the draft is still discarded but the thread's folder is left
        // as it was.
        val folder = folderService.getFolderByTypeSync(FolderType.DRAFTS) ?: return
        threadService.updateThreadFolder(draft.conversationId, folder.id)
    }

    override fun execute(task: DeleteDraftTask): Completable {
        val draft = task.draft

        // The transaction runs only after the file deletion completes, so a failed deletion leaves
        // the database untouched.
        return deleteMessage(draft)
            .andThen(Completable.fromAction { deleteLocalDraftInTransaction(draft) })
            .doOnSubscribe { logger.debug("Deleting local draft with id: ${draft.idOrInternalId}") }
    }

    override fun createResult(task: DeleteDraftTask): Single<Result> {
        val draft = task.draft
        val flowId = task.flowId

        logger.debug("Deleting remote draft with id: ${draft.idOrInternalId}")

        // A null id gives a null result and the early return below. A missing header id is passed
        // as an empty string.
        val result = draft.id?.let {
            draftService.editScheduledMessage(
                it,
                draft.messageHeaderId ?: "",
                flowId,
            ).toSingleDefault<Result>(Result.Empty)
                .onErrorResumeNext(Single.just(Result.Empty).cast(Result::class.java))
        }

        if (result == null) {
            logger.debug("No need to delete remote draft as id is null")
            return Single.just(Result.Empty)
        }

        return result
    }

    companion object {
        private val logger = LoggerFactory.getLogger(DeleteDraftTaskHandler::class.java, "delete-draft-task")
    }
}
