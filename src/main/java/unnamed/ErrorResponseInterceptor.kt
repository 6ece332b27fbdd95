/*
 * OkHttp interceptor that proceeds with the request unchanged and always returns the response it
 * got, only logging or reporting it.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Forwards responses whose status code is outside 200..399 to the error interceptor. */
class ErrorResponseInterceptor(private val errorInterceptor: ErrorInterceptor) : Interceptor {

	companion object {
		private val LOG = LoggerFactory.getLogger(ErrorResponseInterceptor::class.java, "retrofit")
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		val response = chain.proceed(chain.request())
		when (response.code) {
			in 200..399 -> LOG.debug("not an error response as code is ${response.code}")
			else -> {
				LOG.debug("received error code ${response.code}, emitting event")
				// Runs on the call's own thread before the response is returned; 3xx redirects are
				// not reported.
				errorInterceptor.onErrorResponse(response)
			}
		}
		return response
	}
}
