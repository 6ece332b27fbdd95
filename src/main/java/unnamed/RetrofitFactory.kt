package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.CallAdapter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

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
        client: OkHttpClient = withLoggingClient(HttpClients.interceptedClient),
        converterFactory: Converter.Factory = GsonConverterFactory.create(),
        callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(callAdapterFactory)
        .addConverterFactory(converterFactory)
        .client(client)
        .baseUrl(ApiEndpoints.resolve(baseUrl))
        .build()

    @JvmStatic
    fun withLoggingClient(client: OkHttpClient) = client.newBuilder()
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .build()

    /**
     * durationSeconds feeds both the readTimeout and writeTimeout calls, so the two limits always match.
     */
    @JvmStatic
    fun withTimeout(client: OkHttpClient, durationSeconds: Long): OkHttpClient = client.newBuilder()
        .readTimeout(durationSeconds, TimeUnit.SECONDS)
        .writeTimeout(durationSeconds, TimeUnit.SECONDS)
        .build()
}
