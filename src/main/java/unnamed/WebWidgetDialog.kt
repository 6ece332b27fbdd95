/*
 * Shows a dialog whose content is a WebView loading the configured web URL, kept invisible behind
 * a progress bar until the page reports readiness through a JavaScript bridge and is then
 * revealed. The companion keeps one weakly referenced instance, bound to one Activity, and
 * replaces it when a different Activity asks. show() builds the WebView lazily through
 * loadWebView, attaches it, and then showDialog wires the window, keys and insets. The
 * WebViewClient intercepts the request for the configured URL itself, fetches the HTML and injects
 * fonts and a config script into its head. The back key, cancel and the logo click all end in
 * dismiss(), which destroys the WebView and clears every view and Activity reference, so a
 * dismissed instance ignores later show() calls.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import email.titan.app.R
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.URL
import java.net.URLConnection

/**
 * Only a weak reference to the Activity is kept, so this object does not keep a finished Activity
 * in memory.
 */
class WebWidgetDialog(context: Activity) {
    companion object {
        /**
         * Guards replacement of the shared instance, so two threads cannot each build a dialog for
         * a new Activity.
         */
        private val lock = Any()
        /**
         * Volatile so the lock-free read in getOrCreate sees the latest reference written under
         * the lock.
         */
        @Volatile
        private var instance: WeakReference<WebWidgetDialog>? = null

        /**
         * Reuse is by Activity identity: asking with Activity A twice returns the same dialog, but
         * asking with B releases A's dialog and builds a new one. After a dismiss, the old
         * instance's activityRef is cleared, so it no longer matches and a fresh dialog is
         * created.
         */
        fun getOrCreate(activity: Activity): WebWidgetDialog {
            val current = instance?.get()
            // Fast path without locking; the same check is repeated under the lock because another
            // thread may have replaced the instance in between.
            if (current != null && current.activityRef.get() === activity) return current

            synchronized(lock) {
                val existing = instance?.get()
                return if (existing != null && existing.activityRef.get() === activity) {
                    existing
                } else {
                    // The replaced dialog is released first, so its web view and window are torn
                    // down, not left running.
                    existing?.release()
                    instance?.clear()
                    WebWidgetDialog(activity).also { dialog ->
                        instance = WeakReference(dialog)
                    }
                }
            }
        }

        /**
         * Releases and forgets the shared instance, so the next getOrCreate always builds a new
         * dialog.
         */
        fun clearInstance() {
            synchronized(lock) {
                instance?.let { weak -> weak.get()?.release() }
                instance?.clear()
                instance = null
            }
        }
    }

    fun show() {
        try {
            if (!isActivityAlive()) return
            // First show creates the web view hidden (alpha 0), with the spinner visible until the
            // page signals readiness.
            if (webView == null) {
                progressBar?.visibility = View.VISIBLE
                loadWebView(url)
            } else {
                // A web view that still exists is shown at once, fully opaque, with no reveal
                // animation.
                webView?.visibility = View.VISIBLE
                webView?.alpha = 1f
                webView?.onResume()
                webView?.requestFocus()
                progressBar?.visibility = View.GONE
            }

            // Adding a view that already has a parent throws in Android, so it is attached only
            // while detached.
            if (webView?.parent == null) {
                container?.addView(webView)
            }
            logoView?.setOnClickListener { onCloseClick() }
            showDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only acts while the dialog is showing; the web view is destroyed before the dialog closes,
     * and reset then drops the dialog and the Activity reference.
     */
    fun dismiss() {
        try {
            if (dialog?.isShowing == true) {
                // Clearing this lets a later readiness signal schedule the reveal again.
                animationDone = false
                destroyWebView()
                dialog?.dismiss()
                reset(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike dismiss, this tears down even when the dialog is not showing, which is why
     * getOrCreate and clearInstance call it on a replaced instance.
     */
    fun release() {
        try {
            animationDone = false
            dismiss()
            // A web view kept for the next show after a cancel is destroyed, not dropped alive.
            destroyWebView()
            reset(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---- nested -------------------------------------------------------------
    class RevealEndListener(
        private val owner: WebWidgetDialog
    ) : android.animation.AnimatorListenerAdapter() {
        /**
         * Runs when the reveal animation ends: the spinner is hidden, and animationDone stops
         * further readiness signals from posting another reveal.
         */
        override fun onAnimationEnd(animation: android.animation.Animator) {
            owner.progressBar?.visibility = android.view.View.GONE
            owner.animationDone = true
        }
    }

    // ---- state --------------------------------------------------------------
    private var dialog: Dialog? = null
    private var contentView: View? = null
    /**
     * Cleared by reset, after which isActivityAlive is false and show returns immediately.
     */
    private val activityRef = WeakReference(context)
    /**
     * Read once at construction; shouldInterceptRequest compares each request against this exact
     * string.
     */
    private var url: String = Config.environment().webUrl
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var container: WebView? = null
    private var logoView: ImageView? = null
    /**
     * Only the first element is read, in shouldInterceptRequest, to add a language code to the
     * injected config; it is cleared after that first page request.
     */
    private var languageCallback: Pair<Localization.Language?, (JSONObject?, Exception?) -> Unit>? = null
    /**
     * True once the reveal has finished or failed; scheduleReveal posts nothing while it is set.
     */
    private var animationDone = false
    /**
     * Defaults to false when the build config, its nativeSDKConfig entry or the flag is missing.
     */
    private var showFullWidget: Boolean = false

    /**
     * If inflation or lookup throws, the fields stay null and later calls mostly do nothing
     * through their safe calls.
     */
    init {
        try {
            dialog = Dialog(context, R.style.WebWidgetDialogTheme)

            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_web_widget, null)
            contentView = view
            progressBar = contentView?.findViewById(R.id.progress_bar)
            container = contentView?.findViewById(R.id.web_view_container)
            logoView = contentView?.findViewById(R.id.logo_view)
            // If nativeSDKConfig is present but not a JSONObject, the safe cast yields null and
            // the flag falls back to false.
            showFullWidget = Cello.instance()
                ?.buildConfig()
                ?.opt("nativeSDKConfig")
                ?.let { it as? JSONObject }
                ?.optBoolean("showFullWidget", false) ?: false
            val fabColors = Cello.instance()?.getFabColors()
            // Only the first of the returned color pair is used, to tint the indeterminate
            // spinner.
            fabColors?.first?.let {
               progressBar?.indeterminateTintList =
                    ColorStateList.valueOf(it)
            }
            // Must run after logoView and showFullWidget are assigned, since it reads both.
            applyLogoStyle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---- internals ----------------------------------------------------------
    private fun isActivityAlive(): Boolean {
        val a = activityRef.get()
        return a != null && !a.isFinishing && !a.isDestroyed
    }

    /**
     * The content view and listeners are set again on each show, before the window is displayed.
     */
    private fun showDialog() {
        try {
            if (!isActivityAlive()) return
           contentView?.let {
                dialog?.setContentView(it)
            }
            dialog?.window?.apply {
                // Full screen width, with height following the content.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From API 30 the window no longer fits itself around system bars; applyInsets
                    // adds that padding instead.
                    setDecorFitsSystemWindows(false)
                }

                // Focus goes to the web view only once the window is shown, so key input reaches
                // the page.
                dialog?.setOnShowListener {
                    requestWebFocus(it)
                }
            }

            // Back closes the dialog on key-up only; key-down returns false and is left to the
            // dialog.
            dialog?.setOnKeyListener { d, k, e -> handleKey(d, k, e) }
            dialog?.setOnCancelListener { dialog -> onCancel(dialog) }

            contentView?.setOnApplyWindowInsetsListener { v, windowInsets ->
                applyInsets(v, windowInsets)
            }

            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: with the keyboard open and 800 px high, bottom padding is 800; with it closed, the
     * navigation bar height is used instead. Below API 30 no padding changes, and the insets are
     * always returned unconsumed.
     */
    private fun applyInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val imeInsets = windowInsets.getInsets(WindowInsets.Type.ime())
            val navInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
            val sysBars = windowInsets.getInsets(WindowInsets.Type.systemBars())
            val bottomInset = if (imeInsets.bottom > 0) imeInsets.bottom else navInsets.bottom
            v.setPadding(sysBars.left, sysBars.top, sysBars.right, bottomInset)
        }
        return windowInsets
    }

    private fun handleKey(i: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }
        return false
    }

    private fun onCancel(dialog: DialogInterface) {
        dismiss()
    }

    private fun onCloseClick() {dismiss() }

    private fun requestWebFocus(dialog: DialogInterface) {
        webView?.requestFocus()
    }

    /**
     * JavaScript, DOM storage, zoom and popups are enabled for the widget page; content debugging
     * follows the app's debuggable flag.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(webView: WebView) {
        try {
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                setGeolocationEnabled(true)
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = true
                useWideViewPort = true
                loadWithOverviewMode = true
                defaultTextEncodingName = "utf-8"
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                setLoadsImagesAutomatically(true)
                setJavaScriptCanOpenWindowsAutomatically(true)
            }
            // Example: for a debug build FLAG_DEBUGGABLE is set, the masked value is nonzero, and
            // debugging is turned on.
            val debuggable =
                (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            WebView.setWebContentsDebuggingEnabled(debuggable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With withDialog false, the dialog and its listeners are kept, but the view references and
     * the Activity reference are still cleared.
     */
    private fun reset(withDialog: Boolean) {
        webView = null
        container = null
        progressBar = null
        logoView = null
        contentView = null
        if (withDialog) {
            dialog?.setOnKeyListener(null)
            dialog?.setOnCancelListener(null)
            dialog?.setOnDismissListener(null)
            dialog = null
        }
        activityRef.clear()
        System.gc()
    }

    /**
     * The webView field is not nulled here; callers rely on reset to do that afterwards.
     */
    private fun destroyWebView() {
        webView?.apply {
            stopLoading()
            clearHistory()
            clearCache(true)
            clearFormData()
            clearSslPreferences()
            // This name must match the one registered in addJsBridge.
            removeJavascriptInterface("Android")
            // Replacing the client drops the anonymous client, which holds a reference to this
            // dialog.
            webViewClient = WebViewClient()
            removeAllViews()
            destroy()
        }
        (webView?.parent as? ViewGroup)?.let { group -> webView?.let { group.removeView(it) } }
        container?.removeAllViews()
    }

    /**
     * The onWidgetReady callback is what starts the reveal; without a live Activity no bridge is
     * added.
     */
    private fun addJsBridge(webView: WebView) {
        try {
            activityRef.get()?.let { act ->
                webView.addJavascriptInterface(
                    WidgetJsBridge(act, onWidgetReady = { scheduleReveal() }),
                    "Android"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadWebView(url: String) {
        try {
            // Prevents a second WebView from being created while one exists.
            if (webView != null || !isActivityAlive()) return

            val wv = getActivity()?.let { WebView (it) } ?: return
            wv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            configureSettings(wv)
            addJsBridge(wv)
            wv.clearCache(true)
            wv.webViewClient = createWebViewClient()
            // Starts invisible; only revealWebView sets it back to 1.
            wv.alpha = 0f
            wv.loadUrl(url)
            // Stored only after loading starts without throwing, so a failure leaves webView null
            // for the next show.
            webView = wv
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyLogoStyle() {
        try {
            // The full logo and its sizes apply only when the showFullWidget flag is on; otherwise
            // the inflated logo stays as it is.
            if (!showFullWidget) return
            val iv = logoView ?: return
            iv.setImageResource(R.drawable.logo_full_widget)
            iv.setPadding(0, 0, 0, 0)

            val lp = iv.layoutParams as? RelativeLayout.LayoutParams ?: return
            val res = activityRef.get()?.resources

            // Without a live Activity, the logo image still changes but its size and margins are
            // left as inflated.
            if (res != null) {
                lp.width  = res.getDimensionPixelSize(R.dimen.logo_size)
                lp.height = res.getDimensionPixelSize(R.dimen.logo_size)
                lp.topMargin   = res.getDimensionPixelSize(R.dimen.logo_margin_top)
                lp.rightMargin = res.getDimensionPixelSize(R.dimen.logo_margin_right)
            }

            iv.layoutParams = lp
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleReveal() {
        try {
            if (animationDone) return
            // Posting on the web view runs the reveal on its UI thread after 300 ms; with no web
            // view, nothing is posted.
            webView?.postDelayed({ revealWebView() }, 300)
        } catch (e: Exception) {
            e.printStackTrace()
            progressBar?.visibility = android.view.View.GONE
            animationDone = true
        }
    }

    /**
     * Alpha is already 1 before animating to 1, so nothing fades visibly; the 300 ms animation
     * mainly times the listener that hides the spinner.
     */
    private fun revealWebView() {
        try {
            webView?.alpha = 1f
            webView
                ?.animate()
                ?.alpha(1f)
                ?.setDuration(300)
                ?.setListener(RevealEndListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
            progressBar?.visibility = android.view.View.GONE
            animationDone = true
        }
    }

    /**
     * On an IOException this returns an empty string, so that font's data URL carries no data.
     */
    private fun readAssetText(context: Context, assetPath: String): String =
        try {
            context.assets.open(assetPath)
                .bufferedReader()
                .use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }

    private fun createWebViewClient() = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Every navigation with a URL is handed to an ACTION_VIEW intent and kept out of the
            // web view; the initial loadUrl does not pass through this method.
            request?.url?.let {
                val intent = Intent(Intent.ACTION_VIEW, it)
                try {
                    activityRef.get()?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }
            return false
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Plain string equality: a request that differs only by a trailing slash or a query is
            // not patched.
            if (request?.url.toString() == url) {
                try {
                    val cache = Cello.instance()
                    val buildConfig = cache?.buildConfig()
                    val nativeSDKConfig = if (cache != null && buildConfig != null) {
                        // The build config is copied through its JSON text, so adding "language"
                        // does not change the object returned by buildConfig().
                        JSONObject(buildConfig.toString()).apply {
                            languageCallback?.first?.apply {
                                put("language", this.code())
                            }
                        }
                    } else null
                    // Cleared after the first intercepted page, so a reload does not add the
                    // language again.
                    languageCallback = null
                    // If the config is null, Kotlin's toString gives "null", so the script sets
                    // window.celloMobileConfig to null.
                    val mobileConfig = nativeSDKConfig.toString()

                    // The page is fetched here, through a connection wrapped by Firebase
                    // Performance monitoring, and not by the WebView.
                    val uc = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
                    val stream = uc.inputStream
                    val res = BufferedReader(InputStreamReader(stream)).use { it.readText() }

                    // load embedded fonts (from assets/fonts/*.txt)
                    activityRef.get()?.let { act ->
                        val robotoMedium  = readAssetText(act, "fonts/Roboto-Medium.txt")
                        val robotoRegular = readAssetText(act, "fonts/Roboto-Regular.txt")

                        val head = "<style>@font-face {font-family: 'Roboto';font-style: normal;font-weight: 400;src: url('data:font/truetype;charset=utf-8;base64,$robotoRegular') format('truetype');}@font-face {font-family: 'Roboto';font-style: normal;font-weight: 500;src: url('data:font/truetype;charset=utf-8;base64,$robotoMedium') format('truetype');}</style>" +
                            "<script>window.celloMobileConfig = $mobileConfig;</script>"

                        val inject = "<head>$head"
                        // Every literal "<head>" is replaced; a tag written with attributes or in
                        // upper case gets nothing injected, but the HTML is still returned.
                        val patchedHtml = res.replace("<head>", inject)

                        // Return the patched HTML
                        return WebResourceResponse(
                            "text/html",
                            "UTF-8",
                            patchedHtml.byteInputStream()
                        )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Other URLs, a failed fetch or a missing Activity leave loading to the WebView.
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Reloading requests the configured URL again, so it is intercepted and patched again, without
     * the language.
     */
    fun reload() {
        webView?.reload()
    }

    fun getActivity(): Activity? = activityRef.get()
    fun getLogoView(): ImageView? = logoView
}
