package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Makes the device-side change of a message task at once (TaskHandler.execute), before the
 * request reaches the server: moves, deletes, read, star, label, priority and pin changes of
 * messages, and puts moved messages back when the task is undone.
 */
class MessageFolderMover(
    private val messageService: MessageSyncService,
    private val folderService: FolderService,
) {
    private val messageDao get() = messageService.messageDao

    fun deleteMessagesFromFolder(messageIds: List<String>, folder: Folder): Completable =
        Completable.fromAction { messageDao.deleteMessages(messageIds) }
            .doOnComplete { logger.debug("Deleted ${messageIds.size} messages of folder ${folder.id}") }

    fun markMessagesUnread(messageIds: List<String>, unread: Boolean): Completable =
        messageService.setUnreadFlag(messageIds, unread).ignoreElements()

    fun markMessagesStarred(messageIds: List<String>, starred: Boolean): Completable =
        messageService.setStarredFlag(messageIds, starred).ignoreElements()

    fun updateMessageLabels(messageIds: List<String>, labelsToAdd: Set<Int>, labelsToRemove: Set<Int>): Completable =
        messageService.updateLabels(messageIds, labelsToAdd, labelsToRemove).ignoreElements()

    fun setMessagePinned(isPin: Boolean, folderId: Int, threadId: Long, messageId: String): Completable =
        folderService.updateMessageFolderProperties(isPin, folderId, threadId, messageId)

    /** Sets or clears the priority flag (4096) of each stored message. */
    fun setMessagesPriority(ids: List<String>, isPriority: Boolean): Completable = Completable.fromAction {
        ids.forEach { id ->
            val message = messageDao.getMessageById(id) ?: return@forEach
            val state = if (isPriority) message.state or PRIORITY else message.state and PRIORITY.inv()
            messageDao.updateState(id, state)
        }
    }

    /** Moves the messages to [folderId]; emits where each stored one was before, for undo. */
    fun moveMessages(messageIds: List<String>, folderId: Int): Single<Map<String, MessageLabelState>> =
        Single.fromCallable {
            val before = messageIds.mapNotNull { id ->
                messageDao.getMessageById(id)?.let { id to MessageLabelState(it.folderId, it.state) }
            }.toMap()
            messageDao.moveMessagesToFolder(messageIds, folderId)
            before
        }

    /** Undoes [moveMessages]: each message back to its folder and state. */
    fun updateMessageFolders(states: Map<String, MessageLabelState>) {
        states.forEach { (id, state) -> messageDao.updateMessageState(id, state.state, state.folderId) }
    }

    /** Takes the security warnings off a stored message (a banner's "mark safe"). */
    fun markMessageSafe(messageId: String) {
        val message = messageDao.getMessageById(messageId) ?: return
        message.clearWarnings()
        messageDao.updateState(messageId, message.state)
    }

    /** Undoes a "mark safe" as far as the message's read state goes: unread again when it was. */
    fun revertMarkSafe(messageId: String, unread: Boolean) {
        messageService.setUnreadFlag(listOf(messageId), unread).subscribe(
            { logger.debug("Read state of $messageId restored") },
            { logger.error("Could not restore the read state of $messageId", it) },
        )
    }

    companion object {
        private const val PRIORITY = 4096
        private val logger = LoggerFactory.getLogger(MessageFolderMover::class.java, "message-local-state")
    }
}
