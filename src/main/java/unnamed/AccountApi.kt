/*
 * Retrofit calls on the account service: read an account's details by address, add an alternate
 * address, and set or clear account flags.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in account's details, on MailApiModule.accountApi (ApiEndpoints.accountBaseUrl). */
interface AccountApi {
    @GET("accounts/info")
    fun fetchByEmail(@Query("email") email: String): Single<AccountInfo>

    /**
     * Completable calls finish with no body; a failed request arrives as an error.
     */
    @POST("accounts/alternate-email")
    fun addAlternateEmail(@Body config: AlternateEmailConfig): Completable

    @POST("accounts/flags/clear")
    fun clearFlags(@Body config: AccountConfig): Completable

    @POST("accounts/flags/set")
    fun setFlags(@Body config: AccountFlagsConfig): Completable
}
