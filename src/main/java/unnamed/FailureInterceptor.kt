package unnamed

import java.io.IOException
import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * On the mail clients of MailApiModule.createHttpClient: counts the calls that fail on TLS
 * (handshake or certificate) in the tracker, whose count makes the app offer the SSL alert and,
 * once it was shown and the count passes the Remote Config limit, the host override.
 */
class FailureInterceptor(private val sslFailureTracker: SslFailureTracker) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: SSLException) {
            sslFailureTracker.sslExceptionCount += 1
            throw e
        }
    }
}
