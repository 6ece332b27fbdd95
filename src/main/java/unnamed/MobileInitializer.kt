/*
 * Sends a blocking, authorized request to the current environment's initialize-mobile endpoint for
 * a product and reports either the parsed JSON or an exception through one callback, on the
 * calling thread.
 */
package unnamed

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

object MobileInitializer {

    private val defaultClient = OkHttpClient.Builder()
        .build()


    // Client for the local environment: the default one, with the platform's certificate and host name checks.
    private fun createLocalClient(): OkHttpClient = defaultClient

    /**
     * Both branches resolve to defaultClient, the LOCAL one through createLocalClient.
     */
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
            // execute blocks until the response arrives, so this must not run on the Android main
            // thread; the Firebase wrapper adds performance monitoring around the call.
            FirebasePerfOkHttpClient.execute(clientForEnvironment().newCall(httpRequest)).apply {
                if (this.isSuccessful) {
                    // A missing body becomes an empty string, which JSONObject rejects, so it
                    // reaches the callback as a JSONException.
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
            // Failures while executing the call are passed to the callback with a null result.
            onInitialized(null, e)
        }
    }
}
