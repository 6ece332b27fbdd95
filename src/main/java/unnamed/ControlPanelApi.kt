package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** The control panel's sign-in tokens for the signed-in customer (AttachmentListFetcher). */
interface ControlPanelApi {
    @POST("control-panel/tokens")
    fun fetchTokens(@Body request: ControlPanelTokenRequest): Single<ControlPanelTokenResponse>
}

/** Asks for a page of up to [pageSize] control panel tokens, with the session's [token]. */
data class ControlPanelTokenRequest(
    @SerializedName("token") val token: String,
    @SerializedName("pageSize") val pageSize: Long,
)
