package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Sends a draft (SendDraftTask) once its undo time is over: nothing changes on the device until
 * then; the server is sent the draft as it stands (DraftService.sendMessage2), and its answer is
 * applied on the device (SendHelper.handleResponse). Undone before that, nothing is sent.
 */
class SendDraftTaskHandler(
    private val draftService: DraftService,
    private val sendHelper: SendHelper,
) : TaskSink<SendDraftTask> {

    override fun execute(task: SendDraftTask): Completable = Completable.fromAction {
        logger.debug("Send of ${task.draft.idOrInternalId} queued")
    }

    override fun createResult(task: SendDraftTask): Single<Result> {
        val draft = task.draft
        TrackingPixelInjector.injectTrackingPixel(draft)
        return draftService.sendMessage2(draft, task.getRequestId(), task.transactionId)
            .firstOrError()
            .flatMap { response -> sendHelper.handleResponse(draft, response, System.currentTimeMillis(), SendType.SEND_DRAFT).toSingle() }
            .map<Result> { Result.Empty }
            .doOnError { logger.error("Could not send ${draft.idOrInternalId}", it) }
    }

    override fun submit(task: SendDraftTask) {
        logger.info("Send of ${task.draft.idOrInternalId} undone before it went out")
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SendDraftTaskHandler::class.java, "task")
    }
}
