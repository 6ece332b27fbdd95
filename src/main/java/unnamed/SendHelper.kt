package unnamed

import io.reactivex.Maybe

/** What a send or schedule request answers to (SendHelper.handleResponse). */
enum class SendType {
    SEND_DRAFT,
    SCHEDULE_DRAFT,
}

/**
 * The device's side of sending and scheduling a draft (MessageScheduler, SendDraftTaskHandler):
 * the stored message of the draft shows it as scheduled at once, the draft takes over what the
 * stored message holds before it goes out, and the server's answer or error is applied.
 */
class SendHelper(private val messageService: MessageSyncService, private val threadService: ThreadSyncService) {

    /** Shows the draft's stored message as scheduled, before the server has it. */
    fun scheduleLocally(draft: Draft, params: ScheduleMessageData) {
        val message = messageService.getMessageById(draft.idOrInternalId) ?: return
        message.setScheduled()
        messageService.messageDao.updateState(message.messageId, message.state)
        logger.debug("Scheduled locally ${draft.idOrInternalId} for ${params.timeInMillis}")
    }

    /** The draft takes the files and flow of its stored message (what the composer last saved). */
    fun prepareDraft(draft: Draft, message: Message) {
        draft.updateInternalMessageFiles(message.files)
        message.flowId?.let { draft.flowId = it }
    }

    /**
     * The draft takes the ids the server gave the sent or scheduled message, and the device takes its
     * thread and messages as the server now has them (in Sent or Scheduled, no longer a draft), so the
     * lists show it there. The message went out either way: a failed fetch is only logged.
     */
    fun handleResponse(draft: Draft, response: DraftResult, scheduledTime: Long, sendType: SendType): Maybe<Boolean> {
        draft.updateDraftFromResponse(response)
        logger.info("$sendType done for ${draft.idOrInternalId} (time $scheduledTime)")
        val threadId = response.threadId ?: return Maybe.just(true)
        return threadService.replaceWithServerThread(threadId)
            .andThen(messageService.fetchMessagesForThread(threadId).ignoreElements())
            .doOnError { logger.warn("Could not fetch thread $threadId after the $sendType", it) }
            .onErrorComplete()
            .andThen(Maybe.just(true))
    }

    /** A failed schedule: the stored message is no longer shown as scheduled. */
    fun handleError(error: Throwable, draft: Draft, scheduledTime: Long) {
        logger.error("Could not schedule ${draft.idOrInternalId} for $scheduledTime", error)
        val message = messageService.getMessageById(draft.idOrInternalId) ?: return
        message.clearScheduled()
        messageService.messageDao.updateState(message.messageId, message.state)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SendHelper::class.java, "send-helper")
    }
}
