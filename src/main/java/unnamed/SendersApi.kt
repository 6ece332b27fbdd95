package unnamed

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

/** The addresses the signed-in mailbox may send as (its aliases). */
interface SendersApi {
    @GET("senders")
    fun api(): Single<SendersResponse>
}

/** What the senders endpoint answers. */
data class SendersResponse(
    @SerializedName("senders") val senders: List<AliasItem>,
) {
    fun alias(): List<AliasItem> = senders
}
