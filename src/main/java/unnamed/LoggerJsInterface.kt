package unnamed

import android.webkit.JavascriptInterface

/** Lets the message page's script write to the app's log ("logger" in the page). */
class LoggerJsInterface {
    @JavascriptInterface
    fun log(message: String) {
        LOG.debug(message)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(LoggerJsInterface::class.java, "message-page")
    }
}
