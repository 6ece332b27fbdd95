// Stand-ins for classes of the Cello referral SDK (so.cello.android:cello-sdk) that its copy in
// package unnamed (Cello.kt, MobileInitializer.kt, WebWidgetDialog.kt) calls and that the copy
// lacks. No registry serves the SDK.
package unnamed

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface

/**
 * The Cello servers: the API and the web widget. The host points the SDK at its own server
 * (this machine) with the system properties "cello.apiUrl" and "cello.webUrl".
 */
enum class Environment(private val api: String?, private val web: String?) {
    PRODUCTION("https://api.cello.example", "https://widget.cello.example/"),
    /** Read when asked, so that a host that moves its server is followed. */
    LOCAL(null, null);

    val apiUrl: String get() = api ?: System.getProperty("cello.apiUrl").orEmpty()
    val webUrl: String get() = web ?: System.getProperty("cello.webUrl").orEmpty()
}

object Config {
    fun environment(): Environment =
        if (System.getProperty("cello.apiUrl") != null) Environment.LOCAL else Environment.PRODUCTION
}

/** The widget's session token, with the time it stops being valid. */
object TokenStore {
    private var token: String = ""
    private var expiresAtMillis: Long = Long.MAX_VALUE

    /** [ttlSeconds] is the token's lifetime as the initialize answer gives it (a number), or null. */
    @Synchronized
    fun save(token: String, ttlSeconds: Any?) {
        this.token = token
        val ttl = (ttlSeconds as? Number)?.toLong() ?: (ttlSeconds as? String)?.toLongOrNull()
        expiresAtMillis = if (ttl != null) System.currentTimeMillis() + ttl * 1000 else Long.MAX_VALUE
    }

    /** The token, or "" when none is kept or it has expired. */
    @Synchronized
    fun getToken(): String = if (System.currentTimeMillis() < expiresAtMillis) token else ""

    @Synchronized
    fun clear() {
        token = ""
        expiresAtMillis = Long.MAX_VALUE
    }
}

/** Prepares the host activity; this copy has no views of its own to add before initializing. */
object ActivitySetup {
    fun prepare(activity: Activity, setting: String?) {
        Log.d("cello-sdk", "Preparing ${activity.javaClass.simpleName}, setting: $setting")
    }
}

/** Events the SDK sends about the widget, with the product and referral it is set up for. */
class WidgetClient(private val settings: Map<String, String>) {
    fun send(event: Map<String, Any>) {
        Log.d("cello-sdk", "Widget event $event for $settings")
    }
}

object Localization {
    class Language(private val code: String) {
        fun code(): String = code
    }
}

/** The page's bridge ("Android" in JavaScript): the widget calls onWidgetReady once it is drawn. */
class WidgetJsBridge(private val activity: Activity, private val onWidgetReady: () -> Unit) {
    @JavascriptInterface
    fun onWidgetReady() {
        activity.runOnUiThread { onWidgetReady.invoke() }
    }
}
