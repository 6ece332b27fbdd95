/*
 * Builds two shared OkHttp clients from one base client. One adds interceptors and a per-call
 * event listener; the other adds timeouts and header logging.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.logging.HttpLoggingInterceptor

object HttpClients {
    // Both clients are derived from one base client
    private val baseClient = OkHttpClient()

    /**
     * newBuilder reuses the base client's connection pool and dispatcher, so both clients share
     * them.
     */
    val interceptedClient: OkHttpClient = baseClient
        .newBuilder()
        .addInterceptor(RequestInterceptor)
        .addInterceptor(UserAgentInterceptor)
        .eventListenerFactory { call: Call -> wrapCall(call) }
        .build()

    val timeoutClient: OkHttpClient = baseClient
        .newBuilder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
        .build()

    /**
     * Called once per call, so each call gets its own listener for its request.
     */
    private fun wrapCall(call: Call): EventListener {
        return RequestEventListener(call.request())
    }
}
