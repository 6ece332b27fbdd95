/*
 * Lets a WebView's JavaScript hand the composer's initial body string to the onInitialBodyLoad
 * callback, then logs that it arrived.
 */
package unnamed

import android.webkit.JavascriptInterface

class ComposerJsInterface(
    private val onInitialBodyLoad: (String) -> Unit,
) {
    @JavascriptInterface
    fun initialBodyLoaded(body: String) {
        onInitialBodyLoad(body)
        logger.log("Initial body loaded")
    }

    private companion object {
        private val logger: Logger = LoggerFactory.getLogger(ComposerJsInterface::class.java, "composer-js-interface")
    }
}
