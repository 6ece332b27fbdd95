package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Sign-in, on the API base URL of the address's cluster. A wrong password answers 401 with an
 * AuthenticationError body (see parseFMError). With two-factor sign-in on, login's session may only
 * be used for validate2FA, whose token then opens the session through fetchSession.
 */
interface AuthApi {
    @POST("auth/login")
    fun login(@Body loginRequest: LoginRequest): Single<MailSessionInfoResponse>

    @POST("auth/session")
    fun fetchSession(@Body request: SessionRequest, @Header("Authorization") token: String): Single<MailSessionInfoResponse>

    @POST("auth/2fa")
    fun validate2FA(@Body validate2FARequest: Validate2FARequest, @Header("Authorization") session: String): Single<Validate2FAResponse>
}
