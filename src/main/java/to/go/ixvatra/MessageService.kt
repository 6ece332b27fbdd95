/*
 * Declares the Retrofit endpoints of the message backend, which MessageAPI calls and wraps. The
 * calls that return Single emit one response or an error. The two that return Observable serve
 * paging by label and by folder.
 */
package to.go.ixvatra

import retrofit2.http.Body
import unnamed.GetMessagesResponse
import unnamed.ActivityTrackingInfoResponse
import unnamed.BodyLinksResponse
import retrofit2.http.Streaming
import unnamed.LabelMessagesRequest
import unnamed.MessageBodyLinkRequest
import unnamed.MessageBodyResponse
import unnamed.MessageTrackingInfoResponse
import unnamed.MessagesByMidRequest
import unnamed.MessagesByMidResponse
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.GET
import io.reactivex.Single
import unnamed.TrackingInfoRequest

///////////////////////////////////////////////////////////////////////////
// Api Specifications
///////////////////////////////////////////////////////////////////////////
interface MessageService {
    @POST("messages")
    fun getMessagesByMids(@Body getMessagesByMid: MessagesByMidRequest): Single<MessagesByMidResponse>

    @GET("v2/messages/threads")
    fun getMessagesByThread(@Query("thread_id") threadId: Long, @Query("view") view: String): Single<GetMessagesResponse>

    @POST("messages/body/link")
    fun getMessageBodyLink(@Body messageBodyLinkRequest: MessageBodyLinkRequest): Single<BodyLinksResponse>

    @GET("v2/messages/body")
    @Streaming
    fun getMessageBody(@Query("mid") mid: String, @Query("mhid") mhid: String, @Query("grc") grc : Boolean = false): Single<MessageBodyResponse>

    @GET("activity/trackingInfo")
    fun getTrackingInfo(@Query("limit") limit : Int, @Query("cursor") cursor: Long?): Single<ActivityTrackingInfoResponse>

    @POST("labels/messages")
    fun getMessagesByLabel(@Body labelMessages: LabelMessagesRequest): Observable<GetMessagesResponse>

    /**
     * Parameter order matters because MessageAPI passes its timeStamp as cursor and its state as l
     * by position. Swapping these would send the wrong queries with no error.
     */
    @GET("messages")
    fun getMessagesByFolder(@Query("folder_id") folderId: Long,
                            @Query("folder_type") folderType: String,
                            @Query("cursor") cursor: Long?,
                            @Query("l") l: Int?,
                            @Query("limit") limit : Int?): Observable<GetMessagesResponse>

    /**
     * The request object carries the prefix and the excluded track ids, while the cursor for
     * paging travels separately in the query string.
     */
    @POST("message/trackingInfo")
    fun getMessageTrackingInfo(@Body allTrackingInfoForMessage: TrackingInfoRequest, @Query("cursor") cursor: Long?): Single<MessageTrackingInfoResponse>
}
