/*
 * Retrofit endpoint that posts feedback as the request body to the base URL itself.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Completable

interface FeedbackApi {
    @POST(".")
    fun submitFeedback(@Body feedbackRequest: FeedbackRequest): Completable
}
