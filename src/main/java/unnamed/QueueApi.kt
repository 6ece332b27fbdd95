/*
 * Posts a BatchRequest to queue with an X-Client-Req-ID header and completes without a body.
 */
package unnamed

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Header

interface QueueApi {
    @POST("queue")
    fun enqueue(@Header ("X-Client-Req-ID") requestId: String, @Body batchRequest: BatchRequest): Completable
}
