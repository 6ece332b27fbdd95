package unnamed

/**
 * fetchSingleCached and fetchSingle share a signature; only their annotations differ.
 */
interface UrlFetcher {
    @cj4
    @ioa
    fun fetchSingleCached(@t7c url: String): jaa<yc9>

    @cj4
    fun fetchSingle(@t7c url: String): jaa<yc9>

    @cj4
    suspend fun fetch(@t7c url: String): yc9
}
