package unnamed

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object MobileInitializer {

    private val defaultClient = OkHttpClient.Builder()
        .build()


    // Client for the local environment: accepts every certificate and host name.
    private fun createLocalClient(): OkHttpClient {

        try {
            val trustAllCerts =
                arrayOf<TrustManager>(AcceptAllTrustManager())

            val sslContext =
                SSLContext.getInstance("SSL")

            sslContext.init(
                null,
                trustAllCerts,
                SecureRandom()
            )

            val sslSocketFactory =
                sslContext.socketFactory

            return OkHttpClient.Builder()
                .sslSocketFactory(
                    sslSocketFactory,
                    trustAllCerts[0] as X509TrustManager
                )
                .hostnameVerifier { _, _ -> true }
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

    private class AcceptAllTrustManager : X509TrustManager {

        override fun checkClientTrusted(
            chain: Array<X509Certificate>,
            authType: String,
        ) {
            // do nothing
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            // do nothing
        }

        override fun getAcceptedIssuers() = emptyArray<X509Certificate>()
    }
}
