package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of HttpClients.interceptedClient, so it sees every call the app makes to its
 * backend: a response that is not a success goes into the app's network log with the call that
 * got it (RequestEventListener logs the timings).
 */
object RequestInterceptor : Interceptor {
    private val LOG = LoggerFactory.getLogger(RequestInterceptor::class.java, "network")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            LOG.warn("${request.method} ${request.url.encodedPath} answered ${response.code}")
        }
        return response
    }
}
