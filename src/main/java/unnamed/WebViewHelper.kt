package unnamed

import android.net.Uri
import android.webkit.WebView
import to.go.bratanix.message.url_options.AnchorTarget
import to.go.bratanix.message.url_options.ImageAnchorTarget
import to.go.bratanix.message.url_options.InlineImageTarget
import to.go.bratanix.message.url_options.MailToTarget
import to.go.bratanix.message.url_options.PhoneTarget
import to.go.bratanix.message.url_options.UrlContainer

/** What the message web views share: their set-up, and what a long press on their content offers. */
object WebViewHelper {
    /** Message pages load the bundled template and no other local files. */
    fun setup(webView: WebView) {
        with(webView.settings) {
            allowFileAccess = false
            allowContentAccess = false
            domStorageEnabled = false
        }
    }

    /**
     * Opens the link options for what was long-pressed: a link, a linked image, an image (its
     * attachment's own URL for an inline one), an e-mail address or a phone number. Anything else
     * (plain text) is left to the web view, which selects it.
     */
    fun handleLongClick(webView: WebView, resolver: InlineImageResolver, listener: (UrlContainer) -> Unit): Boolean {
        val result = webView.hitTestResult
        val extra = result.extra ?: return false
        val target: UrlContainer = when (result.type) {
            WebView.HitTestResult.SRC_ANCHOR_TYPE -> AnchorTarget(extra)
            // The hit test gives the image's address; the link opens the same image's page.
            WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ->
                ImageAnchorTarget(extra, resolver.getInlineImage(Uri.parse(extra))?.url ?: extra)
            WebView.HitTestResult.IMAGE_TYPE -> InlineImageTarget(resolver.getInlineImage(Uri.parse(extra))?.url ?: extra)
            WebView.HitTestResult.EMAIL_TYPE -> MailToTarget(extra)
            WebView.HitTestResult.PHONE_TYPE -> PhoneTarget(extra)
            else -> return false
        }
        listener(target)
        return true
    }
}
