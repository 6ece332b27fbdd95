package unnamed

import android.webkit.JavascriptInterface

/** Lets the site page in the site tab write to the app's log (window.logger.log(message)). */
class LoggerBridge {
    @JavascriptInterface
    fun log(message: String) = logger.info(message)

    companion object {
        private val logger = LoggerFactory.getLogger(LoggerBridge::class.java, "site-page")
    }
}
