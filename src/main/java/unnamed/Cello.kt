/*
 * Keeps one shared SDK object whose setup runs on a background coroutine and whose instance
 * methods all read the stored JSON configuration. initialize prepares the activity and launches
 * the job. When the initializer returns a result, the callback creates the single instance and
 * saves the token. instance() and getClient() block the caller while that job is still active,
 * then return whatever instance exists. buildConfig rewrites the stored configuration on every
 * call. shutdown resets the shared fields so that initialize can run again.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Only the initializer callback in the companion builds this object, from the JSON the server
 * returns; configuration is updated in place by buildConfig and is never replaced.
 */
class Cello private constructor(
    private val activity: Activity,
    private val productId: String,
    private var configuration: JSONObject
) {
    private var client: WidgetClient? = null

    /**
     * instance, initialized and job are process-wide state read and written by initialize,
     * instance() and shutdown.
     */
    companion object {
        private var instance: Cello? = null
        private var initialized = false
        private var job: Job? = null

        /**
         * Uses runBlocking to join an active job, so the calling thread waits until setup
         * finishes. It returns null if setup reported an error or initialize was never called.
         */
        fun instance(): Cello? {
            // Wait for a running initialization to finish
            job?.let {
                if (it.isActive) {
                    runBlocking { it.join() }
                }
            }

            if (instance == null) {
                Log.d(
                    "cello-sdk",
                    "Initialization failed or not started.")
            }
            return instance
        }

        /**
         * Goes through instance(), so it waits for setup in the same way.
         */
        fun getClient(): WidgetClient? {
            return instance()?.client
        }

        /**
         * A call is ignored after a successful setup or while one is running. After a failure,
         * initialized stays false and the job has ended, so a later call starts a new attempt.
         */
        fun initialize(activity: Activity, productId: String, token: String, setting: String? = null) {
            if (initialized || (job?.isActive == true)) {
                Log.d("cello-sdk", "Cello is already initialized or initializing. Skipping initialization.")
                return
            }

            // Runs on the calling thread before the background work starts.
            ActivitySetup.prepare(activity, setting)

            // The job is kept so that instance() can join it and shutdown can cancel it.
            job = CoroutineScope(Dispatchers.IO).launch() {
                MobileInitializer.initialize(productId, token) { result, error ->
                    if (result != null) {
                        instance = Cello(activity, productId, result)
                        initialized = true
                        TokenStore.save(token, result.get("tokenTTL"))
                    } else {
                        println("Error initializing widget: ${error?.message}")
                    }
                }
            }
        }
    }

    /**
     * Construction needs "ucc" and "shareLinks.powerplay" in the configuration, because
     * sendBootedEvent calls getUccMap. JSONObject.get throws when a key is missing, and
     * construction then fails.
     */
    init {
        client = WidgetClient(
            mapOf(
                "productId" to productId,
                "referrerId" to (buildConfig().optString("referrerId") ?: ""),
                "campaignId" to (buildConfig().optString("campaignId") ?: "")
            )
        )
        sendBootedEvent()
    }

    /**
     * Uses get with casts, so it throws unless both values are present and of the expected JSON
     * types.
     */
    fun getUccMap(): Map<String, String> {
        val ucc = buildConfig()["ucc"] as String
        val powerplayLink = (buildConfig()["shareLinks"] as JSONObject)["powerplay"] as String
        return mapOf("ucc" to ucc, "link" to powerplayLink)
    }

    /**
     * Returns the same mutable object each time after refreshing the token from TokenStore and the
     * platform, making sure productConfig carries productId, and rebuilding nativeSDKConfig. For
     * showFullWidget, true or "TRUE" gives true. "yes", 1 or a missing key (get throws, caught)
     * gives false.
     */
    fun buildConfig(): JSONObject {
        configuration.put("token", TokenStore.getToken())

        configuration.put("platform", "android")

        val productConfig = configuration.optJSONObject("productConfig") ?: JSONObject()
        productConfig.put("productId", productId)

        // Store the updated product config back into the configuration
        configuration.put("productConfig", productConfig)

        val nativeSdkConfig = JSONObject()
        nativeSdkConfig.put("sdkVersion", "0.6.0")
        nativeSdkConfig.put("isNativeEventsSupported", true)
        val mobileConfig = productConfig.optJSONObject("mobileConfig")
        val showFullWidget = if (mobileConfig != null) {
            try {
                val showFullWidgetValue = mobileConfig.get("showFullWidget")
                when (showFullWidgetValue) {
                    is Boolean -> showFullWidgetValue
                    is String -> showFullWidgetValue.equals("true", ignoreCase = true)
                    else -> false
                }
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
        nativeSdkConfig.put("showFullWidget", showFullWidget)

        configuration.put("nativeSDKConfig", nativeSdkConfig)

        return configuration
    }

    /**
     * Returns (null, null) when styles or styles.fab is absent. Each side is null on its own when
     * its key is missing.
     */
    fun getFabColors(): Pair<Int?, Int?> {
        val config = buildConfig()
        val styles = config?.optJSONObject("styles") ?: return Pair(null, null)
        val fabStyles = styles.optJSONObject("fab") ?: return Pair(null, null)
        val bgColorHex: String? = fabStyles.optString("bgColor", null)
        val iconColorHex: String? = fabStyles.optString("iconColor", null)

        val bgColor = bgColorHex?.let { parseColor(it) }
        val textColor = iconColorHex?.let { parseColor(it) }

        return Pair(bgColor, textColor)
    }

    /**
     * The reload is posted to the UI thread, so it runs after this method returns.
     */
    fun refresh() {
        if(buildConfig() == null) return;
        activity.runOnUiThread {
            WebWidgetDialog.getOrCreate(activity).reload()
        }
    }

    fun openWidget() {
        activity.runOnUiThread {
            WebWidgetDialog.getOrCreate(activity).show()
        }
    }

    /**
     * A leading '#' goes to Color.parseColor. Otherwise a public static field of Color is looked
     * up by the upper-cased name, so "red" reads Color.RED. Any failure, including an empty string
     * where first() throws, yields magenta.
     */
    private fun parseColor(colorString: String): Int? {
        return try {
            if (colorString.first() == '#') {
                Color.parseColor(colorString)
            } else {
                val colorField = Color::class.java.getField(colorString.uppercase())
                colorField.getInt(null)
            }
        } catch (e: Exception) {
            0xFFFF00FF.toInt() // magenta
        }
    }

    /**
     * The button and dialog cleanup is posted to the UI thread and may run later. The token,
     * flags, instance and job are reset immediately, which lets initialize start again.
     */
    fun shutdown() {
        if(buildConfig() == null) return;
        activity.runOnUiThread {
            FloatingButtonHolder.removeButton()
            WebWidgetDialog.clearInstance()
        }
        TokenStore.clear()
        Cello.initialized = false
        Cello.instance = null
        Cello.job?.cancel()
        Cello.job = null
    }

    /**
     * Sent from init, so the booted event goes out once per created instance. The referral code
     * falls back to an empty string.
     */
    fun sendBootedEvent() {
        val ucc = getUccMap()

        this.client?.send(
            mapOf(
                "type" to "widget-booted",
                "clientSettings" to mapOf("mobileMode" to true),
                "referralUcc" to (ucc["ucc"] ?: "")
            )
        )
    }
}
