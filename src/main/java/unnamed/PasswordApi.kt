/*
 * Retrofit endpoint that posts a password change request to email/change-password and completes
 * without a result.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Completable

interface PasswordApi {
    @POST("email/change-password")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Completable
}
