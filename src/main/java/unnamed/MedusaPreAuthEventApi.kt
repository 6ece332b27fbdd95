/*
 * Declares a Retrofit call that posts an AnalyticsEvent to addPreAuthEvent and completes without a
 * body.
 */
package unnamed

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Body

interface MedusaPreAuthEventApi {

    @POST("addPreAuthEvent")
    fun addPreAuthEvent(@Body event: AnalyticsEvent): Completable
}
