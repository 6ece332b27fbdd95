package unnamed

import java.util.concurrent.TimeUnit

/**
 * Default arguments are evaluated on each call, so leaving out client reruns withLoggingClient
 * every time.
 */
object RetrofitFactory {
    /**
     * Builds a client for the given base URL from the given HTTP client,
     * converter factory and call adapter factory.
     */
    @JvmStatic
    fun createRetrofit(
        baseUrl: String,
        client: uw7 = withLoggingClient(HttpClients.getInterceptedClient()),
        converterFactory: e42.a = vs4.f(),
        callAdapterFactory: e01.a = rk9.d()
    ): ce9 = ce9.b()
        .a(callAdapterFactory)
        .b(converterFactory)
        .g(client)
        .d(baseUrl)
        .e()

    @JvmStatic
    fun withLoggingClient(client: uw7) = client.A()
        .a(e25().c(e25.b.BODY))
        .b()

    /**
     * durationSeconds feeds both the Q and T calls, so the two limits always match.
     */
    @JvmStatic
    fun withTimeout(client: uw7, durationSeconds: Long): uw7 = client.A()
        .Q(durationSeconds, TimeUnit.SECONDS)
        .T(durationSeconds, TimeUnit.SECONDS)
        .b()
}
