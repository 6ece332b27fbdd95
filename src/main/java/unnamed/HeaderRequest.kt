package unnamed

/**
 * Implementations report the outcome only through the callbacks, not a return value.
 */
interface HeaderRequest {
    /**
     * Sends a request with the given [headerOptions], then calls [onSuccess] or [onFailure].
     */
    suspend fun sendRequest(
        headerOptions: Map<String, String>,
        onSuccess: suspend (RequestResponse) -> Unit,
        onFailure: suspend (errorString: String) -> Unit,
    )
}
