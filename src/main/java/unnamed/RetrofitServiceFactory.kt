/*
 * Creates Retrofit instances for several backend paths, plus an authorized OkHttpClient. Each
 * create method uses a default host when the given base URL is empty; otherwise it appends a fixed
 * path segment to that URL. Every method except the panel one passes its client through
 * withTimeout. The integrations and mobile services first copy the client and add a header
 * carrying the session id. createAuthorizedClient starts from the injected client rather than from
 * a parameter.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import unnamed.RetrofitFactory.createRetrofit
import unnamed.RetrofitFactory.withTimeout

class RetrofitServiceFactory(
    private val okHttpClient: OkHttpClient,
) {
    fun createBllInternalService(bllBaseUrl: String, client: OkHttpClient): Retrofit =
        createRetrofit(
            baseUrl = if (bllBaseUrl.isEmpty()) "https://bll.service.example/internal/" else "$bllBaseUrl/internal/",
            client = withTimeout(client, 30L),
        )

    /**
     * Unlike the other services, this one uses the client as given, with no added timeout.
     */
    fun createBllPanelService(bllBaseUrl: String, client: OkHttpClient): Retrofit =
        createRetrofit(
            baseUrl = if (bllBaseUrl.isEmpty()) "https://bll.service.example/panel/" else "$bllBaseUrl/panel/",
            client = client
        )

    fun createBllExternalService(bllBaseUrl: String, client: OkHttpClient): Retrofit =
        createRetrofit(
            baseUrl = if (bllBaseUrl.isEmpty()) "https://bll.service.example/external/" else "$bllBaseUrl/external/",
            client = withTimeout(client, 10L),
        )

    fun createIntegrationsService(apiBaseUrl: String, sessionId: String, client: OkHttpClient): Retrofit {

        // newBuilder makes a copy, so the header interceptor is added only to this derived client
        // and not to the client passed in.
        val developerClient = client.newBuilder()
            .addInterceptor(HeaderInterceptor(mapOf("X-CP-Token" to sessionId)))
            .build()

        return createRetrofit(
            baseUrl = if (apiBaseUrl.isEmpty()) "https://api.service.example/flockmail-integrations/" else "$apiBaseUrl/flockmail-integrations/",
            client = withTimeout(developerClient, 30L),
        )
    }

    fun createMobileService(apiBaseUrl: String, sessionId: String, client: OkHttpClient): Retrofit {
        val mobileClient = client.newBuilder()
            .addInterceptor(HeaderInterceptor(mapOf("X-CP-Token" to sessionId)))
            .build()

        return createRetrofit(
            baseUrl = if (apiBaseUrl.isEmpty()) "https://api.service.example/m/" else "$apiBaseUrl/m/",
            client = withTimeout(mobileClient, 30L),
        )
    }

    fun createAuthorizedClient(
        sessionId: String,
        networkErrorInterceptor: NetworkErrorInterceptor,
    ): OkHttpClient =
        okHttpClient.newBuilder()
            .addInterceptor(
                HeaderInterceptor(
                    mapOf(
                        "Authorization" to sessionId,
                        "X-TTH" to "0:1",
                        "x-auth" to "controlPanel"
                    )
                )
            )
            .addInterceptor(ErrorResponseInterceptor(networkErrorInterceptor))
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()

    companion object
}
