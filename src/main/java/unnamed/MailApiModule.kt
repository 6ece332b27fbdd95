package unnamed

import okhttp3.OkHttpClient
import to.go.velrelia.RemoteConfigManager

class MailApiModule {
    fun mailApi(client: OkHttpClient): Client = createRetrofitWithDefaults("https://api.mailhost.example/m/", client)

    fun ticketApi(client: OkHttpClient): Client = createRetrofitWithDefaults("https://ticket.mailhost.example/", client)

    /**
     * Uses the shared HttpClients.timeoutClient rather than a caller-supplied client, so
     * failureInterceptor is not on it.
     */
    fun remoteApi(): Client = createRetrofitWithDefaults("https://api.mailhost.example/r/", HttpClients.timeoutClient)

    fun accountApi(client: OkHttpClient): Client = createRetrofitWithDefaults(ApiEndpoints.accountBaseUrl, client)

    fun createHttpClient(
        sslFailureStore: SslFailureTracker,
        failureInterceptor: FailureInterceptor,
        remoteConfigManager: RemoteConfigManager,
    ): OkHttpClient = with(sslFailureStore){
        // The override hostname verifier applies only when an override host is configured, the
        // alert was shown and exceptionCount exceeds the retry limit.
        if (sslHostOverride(remoteConfigManager).isNotEmpty() && shown && exceptionCount > sslRetryLimit(remoteConfigManager)) {
            HttpClients.interceptedClient.newBuilder()
                .hostnameVerifier(SslHostOverride(sslHostOverride(remoteConfigManager)))
                .addInterceptor(failureInterceptor)
                .build()
        } else {
            // Every other case passes through resetIfAlertShown before the default client is
            // built.
            sslFailureStore.resetIfAlertShown()
            HttpClients.interceptedClient.newBuilder()
                .addInterceptor(failureInterceptor)
                .build()
        }
    }

    fun bllApi(client: OkHttpClient): Client = createRetrofitWithDefaults("https://bll.mailhost.example/internal/", client)
}
