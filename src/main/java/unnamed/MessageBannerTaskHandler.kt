/*
 * Performs and undoes message-banner actions. Reporting dangerous, marking suspicious or marking
 * spam moves the task's messages to the spam folder. Marking safe moves them to the inbox, but
 * outside the spam folder it only flags them as safe. execute records each thread's folders before
 * the move, moves the messages locally, then applies per-thread folder moves, storing the message
 * states and thread moves on the task. submit reads those stored values to revert, so it can only
 * undo what a completed execute saved.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

internal class MessageBannerTaskHandler(
   private val messageLocalStateHelper: MessageFolderMover,
   private val performanceTracker: PerformanceTracker,
   private val medusaEventManager: MailEventReporter,
   private val folderService: FolderService,
   private val messageService: MessageSyncService,
   private val threadLocalStateHelper: ThreadFolderManager
) : TaskSink<MessageBannerTask> {

    override fun execute(task: MessageBannerTask): Completable {
        // The event is reported before any check, so it fires even when the action later throws.
        medusaEventManager.onBannerActionPerformed(
            entityThreadInfo = task.entityThreadInfo,
            messageBannerName = task.folderType.name,
            actionType = task.actionType
        )
        // Every ThreadInfo must carry messageIds; a null list throws here.
        val messageIds = task.threadInfos.flatMap { it.messageIds!! }
        // Outside the spam folder, marking as safe needs no folder move
        if (task.folderType != FolderType.SPAM
            && task.bannerAction == MessageBannerActionType.MarkSafe
        ) {
            messageIds.forEach {
                messageLocalStateHelper.markMessageSafe(messageId = it)
            }
            return Completable.complete()
        }
        // Reaching MarkSafe here means the spam folder, so messages are flagged safe before the
        // inbox is chosen. Any other action throws at call time, before a Completable is returned.
        val folderSingle = when (task.bannerAction) {
            MessageBannerActionType.ReportDangerous,
            MessageBannerActionType.MarkSuspicious,
            MessageBannerActionType.MarkSpam -> {
                folderService.getSpamFolder()
            }
            MessageBannerActionType.MarkSafe -> {
                messageIds.forEach {
                    messageLocalStateHelper.markMessageSafe(messageId = it)
                }
                folderService.getInboxFolder()
            }
            else -> {
                throw UnhandledActionException()
            }
        }
        // Folder ids are read eagerly when execute is called, before the move, so
        // computeFolderMoves can compare before and after.
        val prevFolders = mutableMapOf<Long, List<Int>>()
        task.threadInfos.forEach { threadInfo ->
            prevFolders[threadInfo.threadId] = messageService.getFolderIdsForThread(threadInfo.threadId)
        }
        return folderSingle.flatMap {
            messageLocalStateHelper.moveMessages(messageIds, it.id)
        }.doOnSubscribe {
            logger.debug("Moving messages locally Messages : ${messageIds.toString()}")
        }.flatMap {
            // Message states are kept on the task for submit to revert.
            task.messageStates = it
            computeFolderMoves(task, prevFolders)
        }.doOnSuccess {
            logger.debug("Moving threads locally successful $it")
            performanceTracker
                .stopAction(
                    "move_to_folder",
                    emptyMap()
                )
            // Thread moves are kept on the task for submit to revert.
            task.threadMoves = it
        }.ignoreElement()
    }

    /**
     * Undo reports the event, reverts the safe flag using task.unread, and then restores thread
     * moves and message folders. It logs instead for each of these two states that execute never
     * recorded.
     */
    override fun submit(task: MessageBannerTask) {
        medusaEventManager.onBannerActionUndone(
            entityThreadInfo = task.entityThreadInfo,
            messageBannerName = task.folderType.name,
            actionType = task.actionType
        )
        val messageIds = mutableListOf<String>()
        task.threadInfos.forEach { messageIds.addAll(it.messageIds!!) }
        if (task.bannerAction == MessageBannerActionType.MarkSafe) {
            messageIds.forEach { messageId ->
                messageLocalStateHelper.revertMarkSafe(messageId = messageId, unread = task.unread)
            }
        }
        task.threadMoves
            ?.let { threadLocalStateHelper.revertFolderMoves(it) }
            ?: logger.debug("Unable to perform undo, no initial state found for task: $task")
        task.messageStates
            ?.let { messageLocalStateHelper.updateMessageFolders(it) }
            ?: logger.debug("Unable to perform undo, no initial state found for task: $task")
    }

    /**
     * The !! holds because prevFolders was filled from the same threadInfos list in execute.
     */
    private fun computeFolderMoves(
        task: MessageBannerTask,
        oldFolderIdsMap: Map<Long, List<Int>>
    ): Single<Map<Long, MoveThreadState>> {
        // Save all the moves
        val updatedMoves = mutableMapOf<Long, MoveThreadState>()
        task.threadInfos.forEach { threadInfo ->
            val newThreadFolders = messageService.getFolderIdsForThread(threadInfo.threadId)
            // Example: thread 7 with old folders [1] and new folders [4] is stored as
            // MoveThreadState([1], {4}).
            updatedMoves[threadInfo.threadId] =
                MoveThreadState(oldFolderIdsMap[threadInfo.threadId]!!, newThreadFolders.toSet())
        }
        val threadIdList = mutableListOf<Long>()
        task.threadInfos.forEach { threadIdList.add(it.threadId) }
        return threadLocalStateHelper.applyFolderMoves(
            threadIds = threadIdList,
            updatedFolderMoves = updatedMoves
        )
    }

    /**
     * Produces no data; the result is always Empty.
     */
    override fun createResult(task: MessageBannerTask): Single<Result> {
        return Single.just(Result.Empty)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(MessageBannerTask::class.java, "message-banner-action-task")
    }
}
