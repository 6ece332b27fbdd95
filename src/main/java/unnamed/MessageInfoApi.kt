package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The mail API's part information (MessageInfoRepository, for FileDownloader): where a message's
 * attachment parts are stored, and the download links of its MIME parts (inline images, files),
 * for a draft ([uploadMessageInfos]) or a sent or received message ([syncMessageInfos]).
 */
interface MessageInfoApi {
    @POST("message/parts")
    fun loadMessageDetails(@Body request: MessageDetailsRequest): Single<ListResponse<AttachmentInfo>>

    @POST("message/parts/links/draft")
    suspend fun uploadMessageInfos(@Body request: MessageInfosRequest): MimePartLinks

    @POST("message/parts/links")
    suspend fun syncMessageInfos(@Body request: MessageInfosRequest): MimePartLinks
}

/** Which parts ([ids]) of which message (its id and its Message-ID header) to describe. */
data class MessageDetailsRequest(
    @SerializedName("ids") val ids: List<String>,
    @SerializedName("mid") val mid: String,
    @SerializedName("mhid") val mhid: String,
)

/** The MIME parts of the message [umid] whose links are wanted, by kind. */
data class MessageInfosRequest(
    @SerializedName("umid") val umid: Long,
    @SerializedName("mpi") val mimePartInfos: Map<MimePartId, List<MimePartInfo>>,
)

/** Download links of MIME parts, by part name (or content id for a draft's parts). */
data class MimePartLinks(@SerializedName("links") val links: Map<String, String>?) {
    fun asMap(): Map<String, String> = links.orEmpty()
}
