package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView

/** The settings of a web view that shows a whole message page: scripts for the page's own code, pinch zoom. */
object WebViewSettings {
    @SuppressLint("SetJavaScriptEnabled")
    fun configure(webView: WebView) {
        with(webView.settings) {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }
}
