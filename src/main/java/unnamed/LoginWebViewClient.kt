package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException

/**
 * Follows a single sign-on page until it sends the browser on to the webmail's sign-in address
 * [webMailLoginUrl]: the session token and the address that address carries ("token" or "session",
 * and "email") are handed to [onSessionTokenReceived] as (token, address) and the page is not
 * opened. A webmail address without a token, or a page that fails to load, goes to [onError].
 */
class LoginWebViewClient(
    private val webMailLoginUrl: String,
    private val onSessionTokenReceived: (String, String) -> Unit,
    private val onError: (Throwable) -> Unit,
) : WebViewClient() {
    private var finished = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handle(request.url.toString())

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (handle(url)) view.stopLoading() else super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame && !finished) {
            finished = true
            onError(IOException("${request.url}: ${error.description}"))
        }
    }

    /** True when [url] is the webmail's sign-in address, which ends the single sign-on. */
    private fun handle(url: String): Boolean {
        if (!url.startsWith(webMailLoginUrl)) return false
        if (finished) return true
        finished = true
        val uri = Uri.parse(url)
        val token = uri.getQueryParameter("token") ?: uri.getQueryParameter("session")
        if (token.isNullOrEmpty()) {
            onError(IllegalStateException("The single sign-on ended without a session"))
        } else {
            onSessionTokenReceived(token, uri.getQueryParameter("email").orEmpty())
        }
        return true
    }
}
