/*
 * Retrofit call that posts one analytics event as the request body to addPreAuthEvent.
 */
package unnamed

import retrofit2.http.POST
import retrofit2.http.Body

interface PreAuthEventApi {

    @POST("addPreAuthEvent")
    suspend fun addPreAuthEvent(@Body event: AnalyticsEvent)
}
