/*
 * Retrofit interface that POSTs a string map as the body to a full URL supplied on each call, and
 * completes with no result.
 */
package unnamed

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Url

interface WebhookApi {
    @POST
    fun postWebhookMessage(@Url webhookUrl: String, @Body text: Map<String, String>): Completable
}
