package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** The DNS check of the account's domain (DnsBannerConfigService): which records, if any, are wrong. */
interface DnsBannerConfigApi {
    @POST("domain/dns-check")
    fun fetchConfig(@Body request: DnsBannerConfigRequest): Single<DnsBannerConfigResponse>
}
