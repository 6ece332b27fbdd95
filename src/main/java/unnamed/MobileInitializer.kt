package unnamed

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object MobileInitializer {

    private val defaultClient = OkHttpClient.Builder()
        .build()


    // Client for the local environment: checks certificates and host names against the platform's trust store.
    private fun createLocalClient(): OkHttpClient {

        try {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            val sslContext =
                SSLContext.getInstance("TLS")

            sslContext.init(
                null,
                trustManagers,
                SecureRandom()
            )

            val sslSocketFactory =
                sslContext.socketFactory

            return OkHttpClient.Builder()
                .sslSocketFactory(
                    sslSocketFactory,
                    trustManagers[0] as X509TrustManager
                )
                .build()

        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private fun clientForEnvironment() =
        when (Config.environment()) {
            Environment.LOCAL -> createLocalClient()
            else -> defaultClient
        }


    fun initialize(
        productId: String,
        token: String,
        onInitialized: (result: JSONObject?, exception: Exception?) -> Unit
    ) {
        val url = "${Config.environment().apiUrl}/$productId/initialize-mobile"
        val httpRequest = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token").build()

        try {
            FirebasePerfOkHttpClient.execute(clientForEnvironment().newCall(httpRequest)).apply {
                if (this.isSuccessful) {
                    val json = this.body?.string() ?: ""
                    try {
                        onInitialized(JSONObject(json), null)
                    } catch (e: JSONException) {
                        onInitialized(null, e)
                    }
                } else {
                    onInitialized(null, RuntimeException("Response not successful"))
                }
            }
        } catch (e: Exception) {
            onInitialized(null, e)
        }
    }
}
