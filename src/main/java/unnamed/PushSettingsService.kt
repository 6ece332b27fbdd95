/*
 * Retrofit API that posts a PushRequestPayload body to settings/add. The Completable completes or
 * errors.
 */
package unnamed

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Body

interface PushSettingsService {

    @POST("settings/add")
    fun addSettings(@Body pushRequestPayload: PushRequestPayload): Completable
}
