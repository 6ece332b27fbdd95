/*
 * Serves inline images to a WebView from an InlineImageInterceptor and sends links the user
 * follows out of the page through Navigator. Every resource request goes to the interceptor first,
 * and the default WebView loading is used when it has no answer. setInlineImages hands the image
 * list to that same interceptor, so what can be served depends on what was last set.
 * onPageFinished runs the base handler and then the callback supplied at construction.
 */
package to.go.bratanix.message.viewFullMessage

import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.InlineImgRes
import unnamed.InlineImageInterceptor
import unnamed.InlineImageResolver
import unnamed.Navigator

class InlineImageWebViewClient(
    private val inlineImageInterceptor: InlineImageInterceptor,
    private val onPageFinished: () -> Unit
) : WebViewClient(), InlineImageResolver {

    override fun getInlineImage(uri: Uri): InlineImgRes? {
        return inlineImageInterceptor.getInlineImage(uri)
    }

    fun interceptImage(uri: Uri): WebResourceResponse? {
        return inlineImageInterceptor.interceptRequest(uri)
    }

    fun setInlineImages(list: List<InlineImgRes>) {
        inlineImageInterceptor.setInlineImages(list)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinished.invoke()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // A null request, a null URL or a null response from the interceptor all fall through to
        // the default WebView loading.
        return request?.url?.let {
            interceptImage(it)
        } ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        val urlString = request.url.toString()
        // http and https links open through Navigator and return true, so the WebView stays on the
        // current page. Other schemes return false, and the WebView loads them itself.
        return if (URLUtil.isNetworkUrl(urlString)) {
            Navigator.openUrl(webView.context, urlString)
            true
        } else {
            false
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Navigator.openUrl(view.getContext(), url);
        return true;
    }

    interface Factory {
        fun create(onPageFinished: () -> Unit): InlineImageWebViewClient
    }
}
