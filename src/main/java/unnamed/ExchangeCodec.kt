package unnamed

/** Encodes HTTP requests and decodes HTTP responses.  */
interface ExchangeCodec {
    /** Returns an output stream where the request body can be streamed.  */
    fun createRequestBody(request: HttpRequest, contentLength: Long): Sink

    /**
     * In HTTP the request headers go out before any body bytes, so call this before writing to the
     * createRequestBody sink.
     */
    fun writeRequestHeaders(request: HttpRequest)

    /** Flush the request.  */
    fun flushRequest()

    /** Flush and finish the request.  */
    fun finishRequest()

    /** Parses bytes of a response header.  */
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    fun reportedContentLength(response: Response): Long

    /**
     * Both can return null, so callers must handle a missing body or missing trailers.
     */
    fun openResponseBody(response: Response): Source?
    fun trailers(): Headers?

    /** Cancel this stream.  */
    fun cancel()
}
