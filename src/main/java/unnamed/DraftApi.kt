package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The mail API's drafts and sending (DraftService). Each request carries its request id in the
 * X-Client-Req-ID header; the methods that take a [Draft] build its request body (MessageRequests)
 * and call the endpoint beneath them.
 */
interface DraftApi {
    @POST("drafts")
    fun upsertDraft(@Header("X-Client-Req-ID") requestId: String, @Body request: UpsertDraftRequest): Observable<DraftResponse>

    @POST("drafts/send")
    fun send(@Header("X-Client-Req-ID") requestId: String, @Body message: ScheduledMessage): Observable<DraftResponse>

    @POST("drafts/schedule")
    fun schedule(@Header("X-Client-Req-ID") requestId: String, @Body message: ScheduledMessage): Observable<DraftResponse>

    /** Changes a scheduled message's content; it keeps its time. */
    @POST("drafts/schedule/update")
    fun updateScheduled(@Header("X-Client-Req-ID") requestId: String, @Body request: UpsertDraftRequest): Observable<DraftResponse>

    @POST("drafts/schedule/cancel")
    fun cancelSchedule(@Body request: CancelScheduleRequest, @Header("X-Client-Req-ID") requestId: String): Single<CancelScheduleResponse>

    @POST("drafts/schedule/delete")
    fun deleteScheduledMessage(@Body request: DeleteScheduledMessageRequest, @Header("X-Client-Req-ID") requestId: String): Completable

    /** Takes the server's copy of a draft or scheduled message away, for the device's copy to be edited. */
    @POST("drafts/remove")
    fun editScheduledMessage(
        @Query("mid") id: String,
        @Query("mhid") messageHeaderId: String,
        @Header("X-Client-Req-ID") requestId: String,
    ): Completable

    @GET("drafts/schedule/info")
    fun scheduleInfo(@Query("mid") messageId: String): Observable<ScheduleInfo>

    fun saveScheduledDraft(draft: Draft, requestId: String, transactionId: Long): Observable<DraftResponse> =
        upsertDraft(requestId, draft.toDraftMessage(requestId, transactionId))

    /** Sends at once: a delayed send with no delay. */
    fun sendMessage(draft: Draft, requestId: String, transactionId: Long): Observable<DraftResponse> =
        send(requestId, draft.toDelayedSendMessage(requestId, transactionId, 0L))

    fun scheduleMessage(draft: Draft, requestId: String, transactionId: Long, scheduleMessageData: ScheduleMessageData): Observable<DraftResponse> =
        schedule(requestId, draft.toScheduledMessage(requestId, transactionId, scheduleMessageData))

    fun rescheduleMessage(draft: Draft, requestId: String, transactionId: Long): Observable<DraftResponse> =
        updateScheduled(requestId, draft.toDraftMessage(requestId, transactionId))

    fun fetchScheduleInfo(draft: Draft): Observable<ScheduleInfo> = scheduleInfo(draft.idOrInternalId)
}
