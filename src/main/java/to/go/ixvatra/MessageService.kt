package to.go.ixvatra

import unnamed.BodyParam
import unnamed.GetMessagesResponse
import unnamed.ActivityTrackingInfoResponse
import unnamed.BodyLinksResponse
import unnamed.Internal
import unnamed.LabelMessagesRequest
import unnamed.MessageBodyLinkRequest
import unnamed.MessageBodyResponse
import unnamed.MessageTrackingInfoResponse
import unnamed.MessagesByMidRequest
import unnamed.MessagesByMidResponse
import io.reactivex.Observable
import unnamed.PostRequest
import unnamed.QueryParam
import unnamed.RelativeUrl
import io.reactivex.Single
import unnamed.TrackingInfoRequest

///////////////////////////////////////////////////////////////////////////
// Api Specifications
///////////////////////////////////////////////////////////////////////////
interface MessageService {
    /**
     * The request is a POST whose payload is the serialized body object, not query parameters.
     */
    @PostRequest("messages")
    fun getMessagesByMids(@BodyParam getMessagesByMid: MessagesByMidRequest): Single<MessagesByMidResponse>

    @RelativeUrl("v2/messages/threads")
    fun getMessagesByThread(@QueryParam("thread_id") threadId: Long, @QueryParam("view") view: String): Single<GetMessagesResponse>

    @PostRequest("messages/body/link")
    fun getMessageBodyLink(@BodyParam messageBodyLinkRequest: MessageBodyLinkRequest): Single<BodyLinksResponse>

    /**
     * The only caller passes two arguments, so grc is always sent as false.
     */
    @RelativeUrl("v2/messages/body")
    @Internal
    fun getMessageBody(@QueryParam("mid") mid: String, @QueryParam("mhid") mhid: String, @QueryParam("grc") grc : Boolean = false): Single<MessageBodyResponse>

    @RelativeUrl("activity/trackingInfo")
    fun getTrackingInfo(@QueryParam("limit") limit : Int, @QueryParam("cursor") cursor: Long?): Single<ActivityTrackingInfoResponse>

    @PostRequest("labels/messages")
    fun getMessagesByLabel(@BodyParam labelMessages: LabelMessagesRequest): Observable<GetMessagesResponse>

    /**
     * The order must match the caller: timeStamp goes to cursor, state goes to l, and limit goes
     * to limit.
     */
    @RelativeUrl("messages")
    fun getMessagesByFolder(@QueryParam("folder_id") folderId: Long,
                            @QueryParam("folder_type") folderType: String,
                            @QueryParam("cursor") cursor: Long?,
                            @QueryParam("l") l: Int?,
                            @QueryParam("limit") limit : Int?): Observable<GetMessagesResponse>

    /**
     * The body carries the prefix and the excluded ids, while the cursor travels as a query
     * parameter.
     */
    @PostRequest("message/trackingInfo")
    fun getMessageTrackingInfo(@BodyParam allTrackingInfoForMessage: TrackingInfoRequest, @QueryParam("cursor") cursor: Long?): Single<MessageTrackingInfoResponse>
}
