/*
 * Routes a WebView's page lifecycle events and link clicks to callbacks supplied by its owner. The
 * lifecycle overrides log, fire the matching callback and then defer to the base class.
 * shouldOverrideUrlLoading sorts each navigation into a share action, configured site paths, the
 * error page, mailto composing, in-view loading or the browser. The optional sitebuilder config
 * decides which site paths go to the external-path callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import to.go.bratanix.ComposerActivity

class SiteWebViewClient(
    private val loadUrlCallback: () -> Unit,
    private val errorCallback: () -> Unit,
    private val pageLoadedCallback: () -> Unit,
    private val shareSiteCallback: (String) -> Unit,
    private val openInBrowserCallbackForExternalPaths: (String) -> Unit,
    private val openInBrowserCallback: (String) -> Unit,
    private val pageStartedCallback: () -> Unit,
    private val siteBuilder: SitebuilderConfig?,
) : WebViewClient() {
    companion object {
        val Logger = LoggerFactory.getLogger(SiteWebViewClient::class.java, "acme-site-web-view-client")
    }

    /**
     * Matches when the url starts with the site prefix followed by any configured path; with no
     * config or no paths the result is false. Since this is a prefix test, a path shop also
     * matches shopping.
     */
    fun isSiteUrl(url: String): Boolean {
        return siteBuilder?.sitePaths?.any {
            url.startsWith("https://app.acme.example/site/$it")
        } == true
    }

    fun openShareComposer(
        context: Context,
        uri: Uri,
    ) {
        // Opens the composer with the mailto uri, marked as a site share.
        context.startActivity(ComposerActivity.createIntent(context, uri, ComposerActivity.Source.SHARE_SITE))
    }

    override fun doUpdateVisitedHistory(
        view: WebView,
        url: String,
        isReload: Boolean,
    ) {
        Logger.debug("doUpdateVisitedHistory() called with: view = $view, url = $url, isReload = $isReload")
        // Fires on each history update, reloads included, before the base class handles it.
        loadUrlCallback()
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(
        view: WebView,
        url: String,
    ) {
        Logger.debug("onPageFinished() called with: view = $view, url = $url")
        pageLoadedCallback()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        pageStartedCallback()
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        Logger.debug("Received webview loading error: mainFrame=${request.isForMainFrame} url=${request.url} code=${error.errorCode} desc=${error.description}")
        // Only main-frame failures reach errorCallback; subresource errors such as a broken image
        // are only logged.
        if (request.isForMainFrame) errorCallback()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        Logger.debug("intercepting webview http call : " + request?.url.toString())
        // Each request is logged and then left to the base behaviour, which returns null so the
        // WebView fetches it itself.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        Logger.debug("Url overloading for acme site webview called ${request.url}")
        val url = request.url.toString()
        // Order matters: configured site paths are checked before the general site prefix, so they
        // leave the view while other site pages stay inside. Returning false lets the WebView load
        // the url itself.
        when {
            // An empty url is left to the WebView.
            url.isEmpty() ->
                return false
            url == "site-client://share" ->
                shareSiteCallback("dashboard")
            isSiteUrl(url) ->
                openInBrowserCallbackForExternalPaths(url)
            url.startsWith(AppBuildConfig.errorUrl) ->
                errorCallback()
            request.url.isMailtoUri() ->
                openShareComposer(view.context, request.url)
            // Other pages under the site prefix stay inside the web view.
            url.startsWith("https://app.acme.example/site/") ->
                return false
            else ->
                openInBrowserCallback(url)
        }
        // Each branch that handled the url returns true so the WebView does not also load it.
        return true
    }
}
