package unnamed

import io.reactivex.Single
import retrofit2.http.GET

/** The signed-in mailbox's bundle, on the region's business-logic host. */
interface BundleInfoApi {
    @GET("bundles/info")
    fun fetchBundleInfo(): Single<BundleInfo>
}
