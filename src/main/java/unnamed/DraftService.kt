/*
 * Forwards draft and scheduled-message operations to the draft API. Cancel and delete build their
 * own request ids from a task type, while the other calls take request and transaction ids from
 * the caller. Sending first reads a source hook for the draft from the draft store and sets it on
 * the draft, so the API receives the draft with that hook already set.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class DraftService(
    private val api: DraftApi,
    private val draftSourceStore: DraftStore
) {

    /**
     * Cancels a queued message
     *
     * @param: string - message header id
     */
    fun cancelSchedule(messageHeaderId: String): Single<CancelScheduleResponse> {
        // The same generated id goes both inside the request body and as the separate request id
        // argument.
        val requestId = RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_CANCEL)
        return api.cancelSchedule(CancelScheduleRequest(messageHeaderId, requestId), requestId)
    }

    fun saveScheduledDraft(draft: Draft, requestId: String, transactionId: Long): ResultObservable<DraftResult> {
        return api.saveScheduledDraft(draft, requestId, transactionId)
    }

    fun editScheduledMessage(id: String, mhi: String, requestId: String): Completable {
        return api.editScheduledMessage(id, mhi, requestId)
    }

    /**
     * Deletes a scheduled message
     *
     * @param: String - messageHeaderId
     * @param: String - messageId
     * @param: String threadId
     */
    fun deleteScheduledMessage(messageHeaderId: String, messageId: String, threadId: String, flowId: String?): Completable {
        val requestId = RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_DELETE)
        // When flowId is null, the generated request id also serves as the flow id, so the request
        // always carries one.
        val request = DeleteScheduledMessageRequest(
            flowId ?: requestId,
            messageHeaderId,
            messageId,
            threadId
        )
        return api.deleteScheduledMessage(request, requestId)
    }

    fun scheduleMessage2(draft: Draft, requestId: String, transactionId: Long,
                         scheduleMessageData: ScheduleMessageData): Observable<DraftResult> {
        return api.scheduleMessage(draft, requestId, transactionId, scheduleMessageData)
    }

    fun sendMessage2(draft: Draft, requestId: String, transactionId: Long): Observable<DraftResult> {
        // applies the stored source hook to the draft before sending
        val sourceHook = draftSourceStore.getDraft(draft.internalId)
        // The lookup uses the draft's internal id, and the caller's draft is changed in place, so
        // the hook stays set on it after this call returns.
        draft.sourceHook = sourceHook
        return api.sendMessage(draft, requestId, transactionId)
    }

    fun fetchScheduleInfo(draft: Draft): ResultObservable<ScheduleInfo> {
        return api.fetchScheduleInfo(draft)
    }


    fun rescheduleMessage(draft: Draft, requestId: String, transactionId: Long): ResultObservable<DraftResult> {
        return api.rescheduleMessage(draft, requestId, transactionId)
    }
}
