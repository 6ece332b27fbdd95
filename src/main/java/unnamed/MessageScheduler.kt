/*
 * Handles a task that schedules a draft message for later sending. execute records the schedule
 * locally, while createResult looks up the stored message for the draft, prepares the draft and
 * asks DraftService to schedule it. The response or error then goes to SendHelper. If no message
 * is found, the chain logs and emits a fallback value, and either way the result is mapped to
 * Result.Empty.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class MessageScheduler(
        private val messageService: MessageSyncService,
        private val draftService: DraftService,
        private val sendHelper: SendHelper

) : TaskHandler<ScheduleMessageTask> {

    /**
     * fromAction defers scheduleLocal until subscription, and anything it throws reaches the
     * subscriber as an error.
     */
    override fun execute(task: ScheduleMessageTask): Completable {
        return Completable.fromAction { scheduleLocal(task) }
    }

    private fun scheduleLocal(task: ScheduleMessageTask) {
        val draft = task.draft
        logger.info("Schedule message local: ${draft.id}")
        sendHelper.scheduleLocally(draft, task.localParams)
    }

    override fun createResult(task: ScheduleMessageTask): Single<Result> {
        val draft = task.draft
        val accountId = task.transactionId
        val scheduledTime = task.scheduledTime
        val flowId = task.flowId
        logger.info("Scheduling message with id: ${draft.id}")
        // Runs when createResult is called, before anything subscribes, so the draft is altered
        // even if the returned Single is never subscribed.
        TrackingPixelInjector.injectTrackingPixel(draft)
        return messageService.observeMessageFromCid(draft.internalId)
                .flatMap {
                    sendHelper.prepareDraft(draft, it)
                    val scheduleData = ScheduleMessageData(scheduledTime, task.scheduleType, task.scheduleSource)
                    task.timeZoneId?.let { scheduleData.timeZoneId = it }
                    // Only the first response is used, and handleError runs as a side effect while
                    // the error still fails the returned Single.
                    draftService
                            .scheduleMessage2(draft, flowId, accountId, scheduleData).firstElement()
                            .flatMap { response ->
                                logger.info("Message scheduled ${draft}. Received response as $response")
                                sendHelper.handleResponse(draft, response, scheduledTime, SendType.SCHEDULE_DRAFT)
                            }
                            .doOnError { error ->
                                sendHelper.handleError(error, draft, scheduledTime)
                            }
                }
                // No message with the draft's id: skip scheduling
                .switchIfEmpty(Maybe.fromCallable { skipScheduling(draft) })
                .toSingle()
                .map<Result> { Result.Empty }
    }

    /**
     * Returning a value makes the fallback Maybe non-empty, so toSingle emits instead of failing
     * for lack of an element.
     */
    private fun skipScheduling(draft: Draft): Boolean {
        logger.info("Skipping schedule. No messages present with id: ${draft.idOrInternalId}")
        return false
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ScheduleMessageTask::class.java, "task")
    }
}
