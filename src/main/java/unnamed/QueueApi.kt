package unnamed

import io.reactivex.Completable

interface QueueApi {
    /**
     * The request id goes in the X-Client-Req-ID named parameter.
     */
    @ApiCall("queue")
    fun enqueue(@NamedParam ("X-Client-Req-ID") requestId: String, @BodyParam batchRequest: BatchRequest): Completable
}
