package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Makes the calendar's Ktor client (CalendarApi): OkHttp underneath (the given client, with the
 * session's interceptors), JSON bodies, and [apiBaseUrl] as the base of CalendarApi's /kairos/...
 * paths. The base goes through ApiEndpoints.resolve, so the `backend.url` setting points it at the
 * backend in use. Answers other than 2xx throw, which is how CalendarService sees a failed call.
 */
class HttpClientFactory(
    private val apiBaseUrl: String,
    private val client: OkHttpClient,
) {
    fun createClient(): HttpClient = HttpClient(OkHttp) {
        engine {
            preconfigured = client
        }
        expectSuccess = true
        install(ContentNegotiation) {
            json(JSON)
        }
        defaultRequest {
            url(ApiEndpoints.resolve(apiBaseUrl))
            contentType(ContentType.Application.Json)
        }
    }

    companion object {
        /** Requests carry their defaults (page size, visibility); fields the app doesn't know are skipped. */
        private val JSON = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }
}
