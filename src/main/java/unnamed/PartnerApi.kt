package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The partner (brand) that serves an address or a domain, for AccountLookupRepository; it sits beside
 * AccountApi on ApiEndpoints.accountBaseUrl (both are named AccountApi by their callers, with clashing
 * fetchByEmail answers).
 */
interface PartnerApi {
    @GET("partners/by-email")
    fun fetchByEmail(@Query("email") email: String): Single<UserPartnerDetails>

    @GET("partners/by-domain")
    fun fetchByDomain(@Query("domain") domain: String): Single<UserPartnerDetails>
}
