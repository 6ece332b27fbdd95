/*
 * Saves a draft locally and then creates it on the server, as a task handler for draft parameters.
 * execute makes sure a thread holds the draft, either by adding the draft's folder to an existing
 * thread or by saving a new one-message thread, and then inserts the draft as a local message.
 * createResult then looks up that stored message, sends the draft through draftService and copies
 * the server's thread and message ids back into local storage. createResult depends on execute
 * having run first: when no stored message is found, it only logs a skip.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class CreateDraftTask(
    private val draftService: DraftService,
    private val messageService: MessageSyncService,
    private val threadService: ThreadSyncService,
    private val email: String,
) : TaskHandler<DraftTaskParams> {

    companion object {
        private val logger = LoggerFactory.getLogger(CreateDraftTask::class.java, "task")
    }

    override fun execute(task: DraftTaskParams): Completable {
        val draft = task.draft
        val transactionId = task.transactionId

        // A draft without a flow id gets a new request id built for CREATE_DRAFT, so every later
        // log and server call can carry one.
        if (draft.flowId == null) draft.flowId = RequestIdGenerator.buildRequestId(TaskType.CREATE_DRAFT)
        logger.debug("Creating local draft with id: ${draft.internalId}")

        // Save thread
        val saveThreadObservable: Completable = if (draft.hasValidThreadId) {
            // Check if the message already exists
            messageService.observeMessageFromCid(draft.internalId).flatMapCompletable {
                // Set folder ids for the existing thread
                threadService.addFolderToThread(draft.conversationId, draft.folderId).andThen(
                    Completable.fromAction {
                        threadService.addFolderToThread(draft.conversationId, draft.folderId)
                    }
                )
            }
        } else {
            // A draft without a valid thread id gets a fresh thread that reuses conversationId as
            // both cid and id, with counts set for a single unread-free draft and the account
            // email as the only sender.
            logger.debug("Creating a new thread with id - ${draft.conversationId}")
            threadService.saveThreadIfNotExcluded(
                MessageThread(
                    cid = draft.conversationId,
                    id = draft.conversationId,
                    unreadCount = 0,
                    starCount = 0,
                    uniqueMessageCount = 1,
                    draftCount = 1,
                    subject = draft.subject,
                    snippet = draft.preview ?: "",
                    folderIds = mutableListOf(draft.folderId),
                    lastMessageDraftTimestamp = draft.date,
                    threadParticipant = ThreadParticipant(
                        from = listOfNotNull(AddressPair(address = email, name = "me")),
                        to = emptyList(),
                        bcc = emptyList()
                    ),
                    transactionId = transactionId,
                    labelIds = draft.labelIds
                )
            ).ignoreElements()
        }

        // The message insert is only subscribed after the thread step completes, so a failed
        // thread save stops the insert.
        return saveThreadObservable
            .andThen(
                messageService.insertMessage(DraftMessageMapper.toMessage(draft), MessageSource.CREATE_DRAFT)
            ).ignoreElements()
    }

    override fun createResult(task: DraftTaskParams): Single<Result> {
        val draft = task.draft
        val transactionId = task.transactionId
        val requestId = task.getRequestId()
        // Everything below runs only if a stored message with the draft's internal id is emitted;
        // its flowId is copied onto the draft before the server call.
        return messageService.observeMessageByCid(draft.internalId)
            .flatMap { message ->
                draft.flowId = message.flowId
                draftService.saveScheduledDraft(draft, requestId, transactionId)
            }
            .flatMap { draftResponse ->
                logger.debug("Created remote draft with id: ${draft.internalId}, response: $draftResponse")
                // The id is read before updateDraftFromResponse, so the check below tests the
                // local id and not the one from the response.
                val originalTId = draft.conversationId
                draft.updateDraftFromResponse(draftResponse)

                // Only negative thread ids are updated with the server's thread id
                if (originalTId < 0) {
                    // A null threadId, messageId or messageHeaderId in the response makes the !!
                    // throw inside flatMap, which RxJava turns into an error that doOnError logs.
                    threadService.updateThreadId(originalTId, draftResponse.threadId!!)
                }

                messageService.updateMessageWithMimeParts(
                    draft.internalId,
                    draftResponse.messageId!!,
                    draftResponse.umid,
                    draftResponse.mimePartInfos.orEmpty(),
                    draftResponse.threadId!!,
                    draftResponse.messageHeaderId!!,
                    MessageSource.CREATE_DRAFT
                )
                // Unit is emitted so that firstOrError has a value and the chain maps to
                // Result.Empty.
                Observable.just(Unit)
            }
            .doOnError {
                logger.error("Failed to create draft: $draft", it)
            }
            .doOnSubscribe {
                logger.debug("Creating remote draft with id: ${draft.internalId}")
            }
            .switchIfEmpty(Observable.fromCallable { logSkippedCreate(draft) })
            .firstOrError()
            .map { Result.Empty }
    }

    /**
     * fromCallable emits this Unit return value, so when no message is found createResult still
     * ends in Result.Empty and not in an error.
     */
    private fun logSkippedCreate(draft: Draft) {
        logger.debug("Skipping create. No messages present with id: ${draft.internalId}")
    }
}
