package unnamed

import okhttp3.Response

/**
 * Told about every response whose status is not a success or a redirect.
 */
interface ErrorInterceptor {
    fun onErrorResponse(response: Response)
}
