/*
 * Drives one message row's WebView. When the bundled template page finishes loading, the row's
 * body is reshaped with Jsoup so wide content fits a narrow screen. The body is then
 * Base64-encoded into a `setMessage` call and run in the page, followed by the inline-image
 * script, and the row's position goes to the callback. Resource requests are offered to the
 * inline-image interceptor first. Every link tap is handled outside the WebView: tel goes to a
 * dialer, mailto to the composer, http(s) to another app, and any other scheme is dropped.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar

import email.titan.app.R

import to.go.bratanix.ComposerActivity
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * `holder` is the row whose body is injected. `callback` receives that row's adapter position once
 * the body has been set.
 */
class MessageWebViewClient(
    private val inlineImageInterceptor: InlineImageInterceptor,
    private val holder: MessageItemViewHolder,
    private val callback: (Int) -> Unit): WebViewClient(), InlineImageResolver {

    /**
     * Intercepts a URI for a potential inline image.
     */
    override fun getInlineImage(uri: Uri): InlineImgRes? {
        return inlineImageInterceptor.getInlineImage(uri)
    }

    /**
     * Intercepts a URI for a potential inline image and returns the response to serve for it, if any.
     */
    fun interceptInlineImageResponse(uri: Uri): WebResourceResponse? {
        // A null result means the interceptor has nothing for this URI, and
        // `shouldInterceptRequest` then falls back to the default WebView loading.
        return inlineImageInterceptor.interceptRequest(uri)
    }

    /**
     * The check ignores case, so "TEL" matches too. A null scheme compares as false, and any
     * exception is also treated as not a tel link.
     */
    private fun isTelScheme(uri: Uri) = try {
        uri.scheme.equals("tel", true)
    } catch (e: Exception) {
        false
    }

    fun openDialer(thisContext: Context, uri: Uri) {
        val dialerIntent = Intent(Intent.ACTION_DIAL).also {
            it.data = uri
        }
        // `ACTION_DIAL` only fills the number into a dialer without placing the call, and the
        // chooser lets the user pick which dialer.
        val chooser = Intent.createChooser(dialerIntent, "Choose Dialer")
        try {
            thisContext.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(thisContext, R.string.no_app_found, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun openComposer(thisContext: Context, uri: Uri) {
        val composerIntent = ComposerActivity.createIntent(thisContext, uri)
        thisContext.startActivity(composerIntent)
    }

    /**
     * Sets the list of [InlineImgRes] objects used to intercept calls made to load inline images during webpage loading.
     */
    fun setResources(res: List<InlineImgRes>) {
        inlineImageInterceptor.setInlineImages(res)
    }

    private fun openExternalLink(thisContext: Context, uri: Uri) {
        // `isNetworkUrl` accepts only http and https, so links with other schemes are ignored
        // silently.
        if (!URLUtil.isNetworkUrl(uri.toString())) {
            return
        }
        try {
            // The application context is not an Activity, so `FLAG_ACTIVITY_NEW_TASK` is needed to
            // start an activity from it.
            val intent = Intent(Intent.ACTION_VIEW).setData(uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            thisContext.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            TAG.debug("Failed to open activity", e)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The comparison is an exact string match, so only this exact asset URL triggers
        // injection.
        if (url == "file:///android_asset/message.html") {
            handleMessageLoaded(holder, callback)
        }
    }

    /**
     * The template page has loaded: the row's body goes into it, its inline images are pointed at
     * addresses this client answers, and the row is reported as finished.
     */
    private fun handleMessageLoaded(holder: MessageItemViewHolder, callback: (Int) -> Unit) {
        // With no body, nothing is injected and the callback is not called.
        val body = holder.uiMessage?.message?.body ?: return
        // Loading a "javascript:" URL runs the script inside the page that is already loaded,
        // rather than navigating away.
        holder.webView.loadUrl(buildSetMessageScript(body))
        holder.webView.evaluateJavascript(InlineImageScripts.instance.imageLoadScript, null)
        // The position can be `RecyclerView.NO_POSITION` (-1) if the holder is no longer bound.
        callback(holder.bindingAdapterPosition)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        TAG.debug("Error $errorCode when loading url $failingUrl in webview, desc = $description");
    }

    companion object {
        private val TAG = LoggerFactory.getLogger(MessageWebViewClient::class.java, "message")
        private val OVERSIZED_PATTERN = LinkPatterns.linkPattern()
        private fun linkifyLongText(doc: Document) {
            // `matchesOwn` tests only an element's own text. `:not(a)` skips elements that are
            // themselves anchors, so existing links are not wrapped again.
            val pattern = "*:matchesOwn(${OVERSIZED_PATTERN}):not(a)"
            replaceInTextNodes(doc.body().select(pattern), OVERSIZED_PATTERN.pattern()) { match ->
                "<a href = ${Entities.escape(match.value)}> ${Entities.escape(match.value)} </a>"
            }
        }

        private fun breakLongWords(doc: Document) {
            // Each run of 50 characters that are not whitespace or angle brackets gets a `<wbr />`
            // after it. For example, a 120-character token gets breaks after characters 50 and
            // 100, and the last 20 are left alone.
            val pattern = "*:matchesOwn([^<>\\s]{50})"
            replaceInTextNodes(doc.body().select(pattern), "[^<>\\s]{50}") { match ->
                "${Entities.escape(match.value)}<wbr />"
            }
        }

        private fun fixBodyWidths(body: String): String {
            // Jsoup wraps the fragment in a full html/head/body document, and the returned string
            // is that whole document.
            val doc = Jsoup.parse(body)
            // Linkifying runs first, so a long URL becomes an anchor as one piece.
            // `breakLongWords` then adds breaks to the anchor's text, while the href stays whole.
            linkifyLongText(doc)
            breakLongWords(doc)
            // `[style*=width]` also catches styles that contain only max-width or min-width.
            for (element in doc.select("[width], [max-width], [min-width], [style*=width], [style*=max-width], [style*=white-space],"
                    + " [style*=min-width]")) {
                // An absent attribute reads as "". `isBig` parses that as 0 (`substringBefore`
                // returns the "0" default), so missing attributes are left alone.
                if (element.attr("width").isBig()) {
                    element.attr("width", "100%")
                }
                if (element.attr("max-width").isBig()) {
                    element.attr("max-width", "100%")
                }
                if (element.attr("min-width").isBig()) {
                    // A big min-width is removed rather than set to 100%.
                    element.removeAttr("min-width")
                }

                // The style is split into declarations. Nowrap/pre white-space and big min-width
                // are dropped, and big width or max-width becomes 100%. For example, "width:
                // 600px; color:red" becomes "width:100%;color:red". A declaration without a colon
                // makes the destructuring throw, and `buildSetMessageScript` then falls back to
                // the raw body.
                val newStyle = element.attr("style").splitTrimmed(';').filter { prop ->
                    val (key, value) = prop.splitTrimmed(':')
                    !((key.equals("white-space", true) && (value.equals("pre", true) || value.equals("nowrap", true)))
                            || (key.equals("min-width", true) && value.isBig()))
                }.joinToString(";") { prop ->
                    val (key, value) = prop.splitTrimmed(':')
                    when {
                        (key.equals("width", true) || key.equals("max-width", true)) && value.isBig() ->
                            if (key.equals("width", true)) "width:100%" else "max-width:100%"
                        else -> prop
                    }
                }
                // This always writes the style, so an element matched only by a width attribute
                // ends up with an empty style attribute.
                element.attr("style", newStyle)
            }
            return doc.toString()
        }

        // A CSS length counts as too big when it exceeds 380px (or is unitless and above 380), 3in, 7.6cm, 76mm,
        // 216pt or 18pc. calc() expressions never count as too big.
        private fun String.isBig() = !startsWith("calc(")
                && ((toFloatOrNull() ?: substringBefore("px", "0").toFloatOrNull() ?: 0f) > 380f
                        || (substringBefore("in", "0").toFloatOrNull() ?: 0f) > 3f
                        || (substringBefore("cm", "0").toFloatOrNull() ?: 0f) > 7.6
                        || (substringBefore("mm", "0").toFloatOrNull() ?: 0f) > 76f
                        || (substringBefore("pt", "0").toFloatOrNull() ?: 0f) > 216f
                        || (substringBefore("pc", "0").toFloatOrNull() ?: 0f) > 18f)

        private fun replaceInTextNodes(nodes: List<Element>,
                                       pattern: String, replacement: (MatchResult) -> CharSequence) {
            // The regex is compiled once and reused for every text node.
            val regex = pattern.toRegex()

            // Every direct text node of each selected element is replaced, including nodes with no
            // match. `after(String)` parses the new string as HTML, and because `text()` returns
            // unescaped text, the plain parts are escaped again.
            nodes.forEach { n ->
                n.textNodes().forEach { t ->
                    t.after(replaceEscaped(t.text(), regex, replacement))
                    t.remove() // drop the original text node
                }
            }
        }

        // Text outside the matches is escaped, so only the replacement's own markup is parsed as HTML.
        private fun replaceEscaped(text: String, regex: Regex, replacement: (MatchResult) -> CharSequence): String {
            val sb = StringBuilder()
            var last = 0
            for (m in regex.findAll(text)) {
                sb.append(Entities.escape(text.substring(last, m.range.first)))
                sb.append(replacement(m))
                // `range.last` is inclusive, so the next plain segment starts one character after
                // it.
                last = m.range.last + 1
            }
            sb.append(Entities.escape(text.substring(last)))
            return sb.toString()
        }

        /** The template page for a draft of the thread, which its body is then set into. */
        fun buildUrl(draftId: Long): String = "${MessageTemplates.MESSAGE_PAGE}?draft=$draftId"

        fun buildSetMessageScript(body: String): String {
            val bodyFixed: String
            try {
                // If the reshaped document comes out blank, the original body is sent instead.
                bodyFixed = fixBodyWidths(body).takeUnless { s -> s.isBlank() } ?: body
            } catch (e: Exception) {
                TAG.debug("Failed to parse body", e)
                // If any step of reshaping throws, the untouched body is encoded and sent instead.
                return "javascript:setMessage('${Base64.encodeToString(body.toByteArray(), Base64.DEFAULT)}')"
            }

            // Base64 output contains no quote characters, so the HTML cannot end the single-quoted
            // JavaScript argument early.
            return "javascript:setMessage('${
                Base64.encodeToString(bodyFixed.toByteArray(), Base64.DEFAULT)
            }')"
        }

        /**
         * Empty pieces are removed, so "a;;b;" gives ["a","b"] and trailing semicolons produce no
         * empty declarations.
         */
        private fun String.splitTrimmed(delimiter: Char): List<String> {
            return split(delimiter)
                    .map { s -> s.trim() }
                    .filter { s -> s.isNotEmpty() }
        }
    }

    /**
     * Serves inline images through [interceptInlineImageResponse] before falling back to the default handling.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // A null request, a null URL or a null interceptor result all fall through to the default
        // handling.
        return request?.url?.let { uri ->
            val result = this.interceptInlineImageResponse(uri)
            if (result != null) {
                result
            } else {
                super.shouldInterceptRequest(view, request)
            }
        } ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning true for every URL keeps the WebView from navigating itself. Links with
     * unsupported schemes therefore do nothing.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url

        if (isTelScheme(uri)) {
            openDialer(view.context, uri)
        } else {
            when {
                uri.isMailtoUri() -> {
                    openComposer(view.context, uri)
                }
                else -> {
                    openExternalLink(view.context, uri)
                }
            }
        }
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        TAG.debug("Error loading resource in webview ${request.url}")
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // This overload matches the request-based one above and is used on older API levels that
        // only call the string form.
        val uri = Uri.parse(url)

        if (isTelScheme(uri)) {
            openDialer(view.context, uri)
        } else {
            when {
                uri.isMailtoUri() -> {
                    openComposer(view.context, uri)
                }
                else -> {
                    openExternalLink(view.context, uri)
                }
            }
        }
        return true
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        TAG.debug("WebView crashed, $detail")
        // The dead view can't be used again: it is taken out of its row and destroyed, and true
        // treats the crash as handled instead of ending the app.
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
        try {
            Snackbar.make(holder.rootView, R.string.unable_to_load_message, Snackbar.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // If the snackbar cannot be shown, the failure is passed to FirebaseCrashlytics rather than thrown.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return true
    }

    /**
     * Gives each row its own client, because the holder and callback are fixed in the constructor.
     */
    interface Factory {
        fun create(holder: MessageItemViewHolder, callback: (Int) -> Unit): MessageWebViewClient
    }
}
