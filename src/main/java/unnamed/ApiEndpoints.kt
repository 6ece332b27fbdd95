package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Where the backend is. The base URLs the app builds its API clients on (the placeholder hosts of
 * MailApiModule and RetrofitServiceFactory, [accountBaseUrl], the per-session URLs from cluster config)
 * all pass through [resolve] in RetrofitFactory. When the system property [BACKEND_URL_PROPERTY] is set
 * (for example to `http://127.0.0.1:40123`), its scheme, host and port replace those of each URL, and the
 * path stays; unset, the URLs are used as written.
 */
object ApiEndpoints {
    const val BACKEND_URL_PROPERTY = "backend.url"

    val accountBaseUrl: String = "https://account.mailhost.example/"

    fun resolve(url: String): String {
        val backend = System.getProperty(BACKEND_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl() ?: return url
        val parsed = url.toHttpUrlOrNull() ?: return url
        return parsed.newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
            .toString()
    }
}
