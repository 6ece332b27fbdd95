package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The network side of one signed-in mailbox's graph (MainComponent): its calls go through the
 * app's HTTP client with the mailbox's session token on every request, to the base URLs that
 * sign-in stored in its SessionStore.
 */
class RetrofitModule(
    private val sessionStore: SessionStore,
    private val okHttpClient: OkHttpClient,
) {
    /** Hears the backend errors of the mailbox's calls (LogoutService, ClientDataPurger listen to it). */
    val networkErrorInterceptor = NetworkErrorInterceptor()

    /** The app's client with the session token as the Authorization header. */
    private val sessionClient: OkHttpClient by lazy {
        okHttpClient.newBuilder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to sessionStore.session))).build()
    }

    /** [sessionClient] whose error answers go to [networkErrorInterceptor]. */
    val authorizedClient: OkHttpClient by lazy {
        sessionClient.newBuilder().addInterceptor(ErrorResponseInterceptor(networkErrorInterceptor)).build()
    }

    /** The mailbox's mail API, on the base URL its session named. */
    val mailRetrofit: Retrofit by lazy { RetrofitFactory.createRetrofit(sessionStore.mailBaseUrl, authorizedClient) }

    /** The region's API host; the mail API's host when the cluster named none. */
    val apiRetrofit: Retrofit by lazy { clusterRetrofit(sessionStore.apiBaseUrl, "m/") }

    /** The region's business-logic host (account and bundle info). */
    val bllRetrofit: Retrofit by lazy { clusterRetrofit(sessionStore.bllBaseUrl, "internal/") }

    private fun clusterRetrofit(baseUrl: String?, path: String): Retrofit =
        if (baseUrl.isNullOrEmpty()) mailRetrofit
        else RetrofitFactory.createRetrofit("${baseUrl.trimEnd('/')}/$path", authorizedClient)

    fun <T> mailApi(api: Class<T>): T = mailRetrofit.create(api)

    /**
     * The mail API whose refusals are the caller's own answer, kept from [networkErrorInterceptor]: PasswordApi's
     * 401 AuthenticationError is a wrong current password, not a session to sign out (LogoutService).
     */
    fun <T> mailApiOwnErrors(api: Class<T>): T = RetrofitFactory.createRetrofit(sessionStore.mailBaseUrl, sessionClient).create(api)

    fun <T> bllApi(api: Class<T>): T = bllRetrofit.create(api)
}
