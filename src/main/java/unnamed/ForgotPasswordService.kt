/*
 * Declares the Retrofit POST call that sends a forgot-password body and emits a single response.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body

interface ForgotPasswordService {
    @POST("email/forgot-password")
    fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Single<ForgotPasswordResponse>
}
