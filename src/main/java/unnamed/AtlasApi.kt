package unnamed

import io.reactivex.Single
import retrofit2.http.GET

/** The read-receipt quota service: how many receipts the account has used. */
interface AtlasApi {
    @GET("atlas/usage")
    fun getUsage(): Single<AtlasUsage>
}
