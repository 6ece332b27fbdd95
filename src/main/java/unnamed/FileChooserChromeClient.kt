/*
 * Chrome client for a WebView. It hands file chooser requests to a caller-supplied handler,
 * confirms page-unload prompts without showing them, and logs console messages.
 */
package unnamed

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class FileChooserChromeClient(
    private val setMediaUploadLauncherCallback: (ValueCallback<Array<Uri>>) -> Unit
) : WebChromeClient() {

    private companion object {
        private val logger = LoggerFactory.getLogger(FileChooserChromeClient::class.java, "neo-site-web-chrome-client")
    }

    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Confirming and returning true lets the page leave without a dialog.
        result.confirm()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Returning true takes ownership of the request, so the handler must eventually invoke
        // filePathCallback, even with null.
        setMediaUploadLauncherCallback(filePathCallback)
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        logger.debug("console message: ${consoleMessage.message()}")
        return super.onConsoleMessage(consoleMessage)
    }
}
