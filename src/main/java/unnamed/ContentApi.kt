package unnamed

interface ContentApi {
    /**
     * Fetches content for the given length, sent as query parameter cl.
     */
    @GetRequest("u/l")
    fun fetchContent(@QueryParam("cl") contentLength: Long): Single<ContentResponse>
}
