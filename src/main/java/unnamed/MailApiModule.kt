/*
 * Builds Retrofit instances for fixed base URLs and builds the OkHttp client they can share. Most
 * factories wrap whatever client they are given. remoteApi instead uses HttpClients.timeoutClient.
 * createHttpClient starts from HttpClients.interceptedClient and always adds the failure
 * interceptor. It adds the custom hostname verifier only under the conditions checked below.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import to.go.velrelia.RemoteConfigManager

class MailApiModule {
    fun mailApi(client: OkHttpClient): Retrofit = RetrofitFactory.createRetrofit("https://api.mailhost.example/m/", client)

    fun ticketApi(client: OkHttpClient): Retrofit = RetrofitFactory.createRetrofit("https://ticket.mailhost.example/", client)

    fun remoteApi(): Retrofit = RetrofitFactory.createRetrofit("https://api.mailhost.example/r/", HttpClients.timeoutClient)

    fun accountApi(client: OkHttpClient): Retrofit = RetrofitFactory.createRetrofit(ApiEndpoints.accountBaseUrl, client)

    fun createHttpClient(
        sslFailureStore: SslFailureTracker,
        failureInterceptor: FailureInterceptor,
        remoteConfigManager: RemoteConfigManager,
    ): OkHttpClient = with(sslFailureStore){
        // The SslHostOverride verifier is installed only when three things hold: a non-empty host
        // override is configured, the alert has been shown, and the failure count exceeds the
        // configured retry limit. In every other case the tracker's resetIfAlertShown is called
        // and no verifier is added.
        if (sslHostOverride(remoteConfigManager).isNotEmpty() && alertShown && sslExceptionCount > sslRetryLimit(remoteConfigManager)) {
            HttpClients.interceptedClient.newBuilder()
                .hostnameVerifier(SslHostOverride(sslHostOverride(remoteConfigManager)))
                .addInterceptor(failureInterceptor)
                .build()
        } else {
            sslFailureStore.resetIfAlertShown()
            HttpClients.interceptedClient.newBuilder()
                .addInterceptor(failureInterceptor)
                .build()
        }
    }

    fun bllApi(client: OkHttpClient): Retrofit = RetrofitFactory.createRetrofit("https://bll.mailhost.example/internal/", client)
}
