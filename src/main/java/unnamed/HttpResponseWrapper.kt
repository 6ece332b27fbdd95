/*
 * Wraps a received response so its body can be read again from a byte array. Status, version,
 * times and headers are copied from origin once, at construction.
 */
package unnamed

/**
 * [HttpResponse] that takes its metadata from [origin] and serves [body] as its content.
 */
internal class HttpResponseWrapper(
    override val call: HttpCall,
    body: ByteArray,
    origin: HttpResponse
) : HttpResponse() {
    private val job: CompletableJob = Job()
    
    override val status: HttpStatusCode = origin.status
    override val version: HttpProtocolVersion = origin.version
    override val requestTime: GMTDate = origin.requestTime
    override val responseTime: GMTDate = origin.responseTime
    override val headers: Headers = origin.headers
    /**
     * Joins the origin's context with this wrapper's own Job, so cancelling that Job does not
     * cancel the origin's job.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext + job
    
    override val content: ByteReadChannel = ByteReadChannel(body)
}
