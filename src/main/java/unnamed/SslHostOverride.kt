package unnamed

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier
import to.go.velrelia.RemoteConfigManager

/**
 * Hostname verifier that MailApiModule.createHttpClient uses after repeated SSL failures: a
 * certificate is accepted when it is valid for the host called, as usual, or for [overrideHost]
 * (a host from Remote Config that the backend's certificate may be issued to instead).
 */
class SslHostOverride(private val overrideHost: String) : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean =
        OkHostnameVerifier.verify(hostname, session) || OkHostnameVerifier.verify(overrideHost, session)
}

/** The host override of Remote Config ("ssl_host_override"); empty when none is set. */
fun sslHostOverride(remoteConfigManager: RemoteConfigManager): String = remoteConfigManager.sslHostOverride

/** How many SSL failures ("ssl_retry_limit" of Remote Config) come before the override applies. */
fun sslRetryLimit(remoteConfigManager: RemoteConfigManager): Long = remoteConfigManager.sslRetryLimit
