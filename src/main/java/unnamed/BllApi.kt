package unnamed

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The region lookup, on MailApiModule.bllApi: which cluster serves an address, and its base URLs.
 */
interface BllApi {
    @GET("cluster-config")
    fun fetchClusterConfig(@Query("email") email: String): Observable<ClusterConfigResponse>
}
