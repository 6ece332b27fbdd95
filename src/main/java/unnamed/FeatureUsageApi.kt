package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface FeatureUsageApi {
    /**
     * How much of each named feature the account used. Path relative to the Retrofit base URL.
     */
    @POST("account/get-feature-usage")
    fun fetchUsage(@Body request: FeatureUsageRequest): Single<FeatureUsageInfo>
}
