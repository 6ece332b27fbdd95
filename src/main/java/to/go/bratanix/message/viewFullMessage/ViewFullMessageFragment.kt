/*
 * Shows one message's full body in a WebView. The fragment arguments are passed to a ViewModel
 * built by an injected factory. Its body LiveData loads either an HTML string or a URL into the
 * web view. Its inline-images LiveData hands images to the web view client and reruns an
 * image-load script. The web view stays hidden behind a progress bar until the client calls
 * showMessageBody, which zooms and reveals it. Long clicks on links post a UrlContainer to
 * viewModel.events, which the Compose dialog reads and clears.
 */
package to.go.bratanix.message.viewFullMessage

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import email.titan.app.R
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch
import to.go.bratanix.BaseLoggedInFragment
import unnamed.HtmlBody
import unnamed.InlineImageScripts
import unnamed.LoggerFactory
import unnamed.AppTheme
import to.go.bratanix.message.url_options.UrlContainer
import unnamed.UrlOptionsDialog
import unnamed.ViewFullMsgBinding as ViewFullMessageBinding
import unnamed.WebViewHelper
import unnamed.WebViewSettings
import unnamed.injector

class ViewFullMessageFragment : BaseLoggedInFragment() {
    /**
     * The non-null assertion throws if the argument is absent; newInstance is what puts all three
     * arguments in place.
     */
    private val messageId: String by lazy {
        requireArguments().getString(MESSAGE_ID)!!
    }
    private val messageHeaderId: String by lazy {
        requireArguments().getString(MESSAGE_HEADER_ID)!!
    }
    private val isLongBody: Boolean by lazy {
        requireArguments().getBoolean(IS_LONG_BODY)
    }

    @Inject
    lateinit var viewModelFactory: ViewFullMessageViewModel.Factory

    @Inject
    lateinit var webViewClientFactory: InlineImageWebViewClient.Factory

    /**
     * Lazy, so the factory is read only after onCreate has injected it; showMessageBody is handed
     * to the client as its callback.
     */
    private val webViewClient: InlineImageWebViewClient by lazy {
        webViewClientFactory.create(::showMessageBody)
    }

    private lateinit var viewModel: ViewFullMessageViewModel
    private lateinit var binding: ViewFullMessageBinding

    private fun showMessageBody() {
        lifecycleScope.launch {

            /**
             * While resumed, reveal the still hidden web view once,
             * fit its content to the screen and hide the progress bar
             */
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // repeatOnLifecycle reruns this block on every resume, so without this check each
                // resume would zoom the already shown page again.
                if (binding.webview.isVisible) {
                    return@repeatOnLifecycle
                }
                // The script returns the content-to-view width ratio as text, e.g. content 1200px
                // wide in a 400px view gives "3", which is passed to zoomWebView.
                binding.webview.evaluateJavascript(
                    "document.body.scrollWidth/document.body.clientWidth"
                ) {
                    zoomWebView(it)
                }

                binding.webview.isVisible = true
                binding.progressBar.isGone = true
            }
        }
    }

    private fun zoomWebView(scaleTo: String) {
        // Unparsable text falls back to 1; parsed values are clamped, e.g. "2.5" stays 2.5, "150"
        // becomes 99.9 and "0.01" becomes 0.1.
        val zoomValue = scaleTo.toFloatOrNull()?.coerceIn(0.1f, 99.9f) ?: 1f

        LOG.debug("Zooming webview having message $messageId by: $zoomValue")

        with(binding.webview) {
            val requestedZoom = min(zoomValue, 100f)
            zoomBy(requestedZoom)
            // Resets the scroll position to the top-left corner after the zoom.
            scrollTo(0, 0)
        }
    }

    private fun updateProgressValue(newProgressValue: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The bar is offset by 20, so a reported 0 shows as 20 and 50 as 70; the animated
            // overload exists only from API 24.
            binding.progressBar.setProgress(newProgressValue + 20, true)
        } else {
            binding.progressBar.setProgress(newProgressValue + 20)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills viewModelFactory and webViewClientFactory, which onCreateView and webViewClient
        // read, so this must run first.
        injector()?.dispatcher?.injectViewFullMessageFragment(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The provider keeps one ViewModel per fragment across configuration changes; the
        // anonymous factory is called only when none exists yet, passing the three arguments.
        viewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return viewModelFactory.create(messageId, messageHeaderId, isLongBody) as T
                    }
                },
            )[ViewFullMessageViewModel::class.java]

        binding = ViewFullMessageBinding.inflate(inflater)
        binding.viewModel = viewModel

        binding.toolbar.navigationIcon = ContextCompat.getDrawable(
            requireActivity(), R.drawable.ic_arrow_back,
        )
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        /**
         * Configure the web view and let a long click on a link
         * open the URL options dialog
         */
        WebViewSettings.configure(binding.webview)
        WebViewHelper.setup(binding.webview)
        // A long body is shown from its cache file (ViewFullMessageViewModel.cacheFileUrl), which needs file access.
        binding.webview.settings.allowFileAccess = isLongBody
        // The same client instance is also the link resolver for long clicks below.
        binding.webview.webViewClient = webViewClient
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                updateProgressValue(newProgress)
            }
        }
        // The listener's consumed flag is whatever handleLongClick returns; its callback stores
        // the chosen link in events, where the Compose dialog picks it up.
        binding.webview.setOnLongClickListener { view ->
            view as WebView

            WebViewHelper.handleLongClick(
                webView = view,
                resolver = webViewClient,
            ) { urlContainer ->
                viewModel.events.value = urlContainer
            }
        }

        viewModel.bodyLiveData.observe(viewLifecycleOwner) { webViewBody ->
            when (webViewBody) {
                is HtmlBody -> {
                    // An HTML body is loaded with no base URL, so the page has no origin of its
                    // own.
                    binding.webview.loadDataWithBaseURL(
                        null, webViewBody.body, "text/html", "utf-8", null,
                    )
                }
                is UrlLink -> {
                    // A URL body is loaded directly; for long bodies this needs the file access
                    // enabled above.
                    binding.webview.loadUrl(webViewBody.url)
                }
            }
        }

        binding.composeView.setContent {
            AppTheme("UrlOptionsDialog") {
                // The dialog's target is the current events value cast to UrlContainer?;
                // dismissing sets events back to null.
                UrlOptionsDialog(
                    target = viewModel.events.value as UrlContainer?,
                ) {
                    viewModel.events.value = null
                }
            }
        }

        // Each emission replaces the client's images and reruns the load script, so a page that is
        // already loaded also shows them.
        viewModel.inlineImagesLiveData.observe(viewLifecycleOwner) {
            webViewClient.setInlineImages(it)

            binding.webview.evaluateJavascript(
                InlineImageScripts.instance.imageLoadScript, null,
            )
        }

        return binding.root
    }

    companion object {
        private const val MESSAGE_ID = "message_id"
        private const val MESSAGE_HEADER_ID = "message_header_id"
        private const val IS_LONG_BODY = "is_long_body"

        /**
         * simpleName can be null, hence orEmpty when building the logger.
         */
        private val TAG = ViewFullMessageFragment::class.simpleName
        private val LOG = LoggerFactory.getLogger(ViewFullMessageFragment::class.java, TAG.orEmpty())

        /**
         * The only place the three arguments are written; creating the fragment any other way
         * makes the lazy argument reads throw.
         */
        fun newInstance(
            messageId: String,
            messageHeaderId: String,
            isLongBody: Boolean,
        ): ViewFullMessageFragment {
            val instance = ViewFullMessageFragment()
            val bundle = Bundle()
            bundle.putString(MESSAGE_ID, messageId)
            bundle.putString(MESSAGE_HEADER_ID, messageHeaderId)
            bundle.putBoolean(IS_LONG_BODY, isLongBody)
            instance.arguments = bundle
            return instance
        }

        /**
         * Returns the class's simple name for use as the fragment tag.
         */
        fun getTag() = TAG
    }
}
