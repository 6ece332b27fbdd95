/*
 * Shows a site page in a WebView inside a home tab and keeps the toolbar, menu and drawer in step
 * with the WebView's back history. onCreate builds activity-scoped view models and the drawer
 * adapter. onCreateView inflates only when that succeeded, and onViewCreated configures the
 * WebView and loads the first URL. Callbacks from SiteWebViewClient update back state, load status
 * and page visibility. When isSignedIn is false, an action is stored as a Nav value through emit;
 * handleNavigation, run on each navEvent, performs it and resets it to None.
 */
package to.go.bratanix

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import email.titan.app.R
import kotlinx.coroutines.launch
import to.go.bratanix.account.AccountMenu
import to.go.velrelia.RemoteConfigManager
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.BottomNav
import unnamed.BrowserLauncher
import unnamed.DrawerAdapter
import unnamed.FileChooserChromeClient
import unnamed.NavigationDrawerHost
import javax.inject.Provider
import unnamed.LoggerBridge
import unnamed.MenuDetailsViewModel
import unnamed.NeoSiteFragmentBinding as NeoSiteBinding
import unnamed.NeoSiteFragmentViewModel
import unnamed.ShareAdapter
import unnamed.SiteWebViewClient
import unnamed.injector
import unnamed.observeEvent

class NeoSiteFragment : HomeFragment() {

  /**
   * Used only by the factory in initViewModels, so a new instance is made only when the activity's
   * ViewModelStore holds none.
   */
  lateinit var neoSiteFragmentViewModelProvider: Provider<NeoSiteFragmentViewModel>
  lateinit var accountMenuViewModelProvider: Provider<MenuDetailsViewModel>
  private lateinit var viewModel: NeoSiteFragmentViewModel
  lateinit var accountMenuViewModel: MenuDetailsViewModel
  lateinit var neoSiteNavAdapter: ShareAdapter
  private lateinit var binding: NeoSiteBinding
  lateinit var remoteConfigManager: RemoteConfigManager

  /**
   * Built on first use; onRefresh swaps in a fresh item list rather than rebuilding the adapter.
   */
  private val homeFeedbackAdapter: DrawerAdapter by lazy {
    DrawerAdapter(buildDrawerItems())
  }

  /**
   * Holds the WebView's file-chooser callback from the picker launch until onMediaPicked delivers
   * the result, then is cleared so it fires once.
   */
  private var uploadCallback: ValueCallback<Array<Uri>>? = null
  private lateinit var accountMenuWidget: AccountMenu

  override val screenName: String
    get() = "NEO_SITE_FRAGMENT"
  /**
   * Set in onAttach; the cast throws ClassCastException if the hosting activity is not a
   * NavigationDrawerHost.
   */
  private var host: NavigationDrawerHost? = null

  companion object {

    /**
     * The URL may be null; configureWebView and onPageLoadedCallback both read it back under the
     * "uri" key.
     */
    fun newInstance(neositeUrl: String?) = NeoSiteFragment().apply {
      arguments = Bundle().apply {
        putString("uri", neositeUrl)
      }
    }

    private val LOG: Logger = LoggerFactory.getLogger(NeoSiteFragment::class.java, "neo-site-fragment")
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    host = (context as NavigationDrawerHost)
  }

  override fun resetState() {
    // neoSiteNavAdapter exists only after onCreate, and host!! needs the fragment attached.
    host!!.setConcatAdapter(ConcatAdapter(neoSiteNavAdapter, homeFeedbackAdapter))
    viewModel.reset()
  }

  override fun isOverlayEnabled(): Boolean {
    // A true result means the back press was consumed by stepping back in the WebView.
    return viewModel.canGoBack().also {
      if (it) goBackInWebView()
    }
  }

  override fun onToolbarRefresh() {
    // When isReferralEnabled is false, the toolbar is left untouched.
    if (!isReferralEnabled) return
    val activity = getActivity() as AppCompatActivity
    activity.setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener { onBackPress() }
    val appCompatActionBar = activity.supportActionBar
    if (appCompatActionBar != null) {
      appCompatActionBar.setDisplayHomeAsUpEnabled(true)
      appCompatActionBar.setHomeAsUpIndicator(
        if (viewModel.canGoBack()) {
          R.drawable.ic_arrow_back
        } else {
          R.drawable.hamburger_title
        }
      )
    }
  }

  override fun onRefresh() {
    homeFeedbackAdapter.updateItems(buildDrawerItems())
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    return if (menuItem.itemId == R.id.action_share) {
      shareNeoSite("top_nav")
      true
    } else {
      false
    }
  }

  override fun onPrepareMenu(menu: Menu) {
    super.onPrepareMenu(menu)
    // The two items never show together: switch-account at the site root, share once the page has
    // history.
    menu.findItem(R.id.action_switch_account_neo_site)?.isVisible = !viewModel.canGoBack()
    menu.findItem(R.id.action_share)?.isVisible = viewModel.canGoBack()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If network is null or the call yields null, onCreate returns here; initViewModels never
    // runs, so onCreateView sees no viewModel and returns no view.
    injector()!!.network?.openNeoSite(this) ?: return
    initViewModels()
    initNavAdapter()
    accountMenuWidget = AccountMenu(this, accountMenuViewModel)
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    if (!isReferralEnabled) return
    menuInflater.inflate(R.menu.neosite_fragment_options_menu, menu)
    menu.findItem(R.id.action_switch_account_neo_site)?.let { item ->
      accountMenuWidget.attachToMenuItem(item)
    }
  }

  override fun onDeselected() {
    setNeoSiteVisible(false)
    super.onDeselected()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) =
    if (::viewModel.isInitialized) {
      DataBindingUtil.inflate<NeoSiteBinding>(inflater, R.layout.neo_site_fragment, container, false).apply {
        binding = this
        lifecycleOwner = this@NeoSiteFragment
        viewModel = this@NeoSiteFragment.viewModel
      }.root
    } else {
      null
    }

  override fun onDestroyView() {
    if (::binding.isInitialized) {
      binding.webview.webChromeClient = null
      // An empty client replaces SiteWebViewClient so late WebView events no longer call this
      // fragment's callbacks during teardown.
      binding.webview.webViewClient = object : WebViewClient() {}
      binding.webview.removeAllViews()
      binding.webview.destroy()
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configureWebView()

    binding.fabBack.setOnClickListener {
      reloadNeoSite()
      viewModel.refresh()
    }
    binding.toolbar.setNavigationOnClickListener { onBackPress() }
    // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
    viewModel.reloadEvent().observeEvent(viewLifecycleOwner) {
      reloadNeoSite()
    }
    viewModel.navEvent().observeEvent(viewLifecycleOwner) {
      handleNavigation()
    }
  }

  override fun onShowSelected() {
    reloadNeoSite()
  }

  override fun onSelected(intent: Intent?, launchedByUser: Boolean, fromSearch: Boolean) {
    super.onSelected(intent, launchedByUser, fromSearch)
    viewModel.markVisited()
    setNeoSiteVisible(true)
    viewModel.refreshState()
    if (fromSearch)
      viewModel.track("site_hook_clicked", BottomNav.BOTTOM_NAV.source)
  }

  fun isNeoSiteUrl(url: String): Boolean {
    val baseUrl = url.split("?").first()
    return baseUrl == "https://app.neo.space/site/" || baseUrl + "/" == "https://app.neo.space/site/"
  }

  fun setNeoSiteVisible(isVisible: Boolean) {
    if (!::binding.isInitialized) return
    // The script's result is ignored; before the view exists the call is skipped.
    binding.webview.evaluateJavascript(buildVisibilityScript(isVisible)) { }
    LOG.debug("Setting neo site visibility to $isVisible")
  }

  /**
   * The flag is inverted: isVisible false yields "document.isProgrammaticallyHidden = true;"
   * before the visibilitychange event is dispatched.
   */
  fun buildVisibilityScript(isVisible: Boolean) =
    "document.isProgrammaticallyHidden = ${!isVisible}; " +
      "document.dispatchEvent(new Event('visibilitychange'));"

  private fun initNavAdapter() {
    neoSiteNavAdapter = ShareAdapter(::shareNeoSite, ::openShareFeedback)
  }

  fun configureWebView() {
    binding.webview.settings.javaScriptEnabled = true
    binding.webview.settings.domStorageEnabled = true
    binding.webview.settings.allowFileAccess = true
    binding.webview.settings.allowContentAccess = true
    binding.webview.webViewClient = SiteWebViewClient(
      ::loadUrlCallback,
      ::errorCallback,
      ::onPageLoadedCallback,
      ::shareNeoSite,
      ::openInBrowserCallbackForExternalPaths,
      ::openInBrowserCallback,
      ::onPageStartedCallback,
      remoteConfigManager.sitebuilderConfig
    )
    binding.webview.webChromeClient = FileChooserChromeClient(::setMediaUploadLauncherCallback)
    binding.webview.addJavascriptInterface(LoggerBridge(), "logger")
    // A root deep link is loaded directly and marked loaded, so onPageLoadedCallback skips it; any
    // other link loads the default page first and is opened after that page finishes.
    val uriFromDeeplink: String? = requireArguments().getString("uri")
    if (uriFromDeeplink != null && isNeoSiteUrl(uriFromDeeplink)) {
      LOG.debug("Opening base uri from deeplink $uriFromDeeplink")
      viewModel.setLoaded(true)
      openNeoSiteUrl(uriFromDeeplink)
    } else {
      openNeoSiteUrl()
    }
    viewModel.refresh()
  }

  fun openNeoSiteUrl(neositeUrl: String? = null) {
    // Runs on the fragment lifecycle scope; a null URL from the view model loads nothing.
    lifecycle.coroutineScope.launch {
      val url = viewModel.loadNeoSiteUrl(neositeUrl)
      if (url != null) {
        binding.webview.loadUrl(url)
        LOG.debug("Opening neo site in webview, url: $url")
      }
    }
  }

  private fun setMediaUploadLauncherCallback(filePathCallback: ValueCallback<Array<Uri>>) {
    uploadCallback = filePathCallback
    // Limits the picker to images; the chosen URIs come back through mediaPickerLauncher.
    mediaPickerLauncher.launch("image/*")
  }

  /**
   * Registered as a property initializer because the Activity Result API requires registration
   * before the fragment is started.
   */
  private val mediaPickerLauncher = this.registerForActivityResult(
    wrapContract(ActivityResultContracts.GetMultipleContents())
  ) { uris: List<Uri>? ->
    onMediaPicked(uris)
  }

  private fun openInBrowserCallback(url: String) {
    // While isSignedIn is false, the URL is stored as a pending Nav request instead of being
    // opened.
    if (!isSignedIn()) {
      viewModel.emit(NeoSiteFragmentViewModel.Nav.OpenInBrowser(url))
      return
    }

    BrowserLauncher.open(this, url)
  }

  private fun openInBrowserCallbackForExternalPaths(url: String) {
    if (!isSignedIn()) {
      viewModel.emit(NeoSiteFragmentViewModel.Nav.OpenExternal(url))
      return
    }

    // The selector intent resolves to the default browser app, and the URL is set as its data.
    val selectorIntent = Intent.makeMainSelectorActivity(
      Intent.ACTION_MAIN,
      Intent.CATEGORY_APP_BROWSER
    )
    selectorIntent.data = Uri.parse(url)
    requireContext().startActivity(selectorIntent)
  }

  private fun shareNeoSite(source: String) {
    if (!isSignedIn()) {
      viewModel.emit(NeoSiteFragmentViewModel.Nav.ShareDashboard)
      return
    }

    // Tracked before the chooser opens, so the event is logged even when no app can handle the
    // share.
    viewModel.track("site_share_clicked", source)

    val url = viewModel.url()
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(
      Intent.EXTRA_TEXT,
      getString(R.string.share_neo_site_prefix, url)
    )
    sendIntent.type = "text/plain"

    try {
      startActivity(Intent.createChooser(sendIntent, null))
    } catch (_: ActivityNotFoundException) {
      Toast.makeText(requireActivity(), R.string.app_not_found, Toast.LENGTH_SHORT).show()
    }
  }

  fun isSignedIn(): Boolean {
    // Sign-in state here is exactly isReferralEnabled; every gated action in this class depends on
    // it.
    return isReferralEnabled
  }

  private fun initViewModels() {
    // Scoped to the activity, so other fragments of that activity get the same instance; the
    // factory ignores modelClass.
    viewModel = ViewModelProvider(
      requireActivity(), object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          @Suppress("UNCHECKED_CAST")
          return neoSiteFragmentViewModelProvider.get() as T
        }
      }
    )[NeoSiteFragmentViewModel::class.java]

    accountMenuViewModel = ViewModelProvider(
      requireActivity(), object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          @Suppress("UNCHECKED_CAST")
          return accountMenuViewModelProvider.get() as T
        }
      }
    )[MenuDetailsViewModel::class.java]
  }

  private fun openShareFeedback() {
    BrowserLauncher.open(this, viewModel.neoSiteUrl())
  }

  fun updateNavigationState(canGoBack: Boolean) {
    try {
      viewModel.setBackState(canGoBack)
      refreshActionBar()
    } catch (e: java.lang.IllegalStateException) {
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  fun refreshActionBar() {
    val activity = requireActivity() as? AppCompatActivity
    activity?.supportActionBar?.setHomeAsUpIndicator(
      if (viewModel.canGoBack()) {
        R.drawable.ic_arrow_back
      } else {
        R.drawable.hamburger_title
      }
    )

    // Causes onPrepareMenu to run again, so share and switch-account visibility follow canGoBack.
    requireActivity().invalidateOptionsMenu()
  }

  fun handleNavigation() {
    when (val res = viewModel.navState()) {
      NeoSiteFragmentViewModel.Nav.ShareDashboard -> shareNeoSite("dashboard")
      is NeoSiteFragmentViewModel.Nav.OpenExternal -> openInBrowserCallbackForExternalPaths(res.url)
      is NeoSiteFragmentViewModel.Nav.OpenInBrowser -> openInBrowserCallback(res.url)
      NeoSiteFragmentViewModel.Nav.None -> {}
    }

    // Reset to None so a later navEvent does not replay the same request.
    viewModel.emit(NeoSiteFragmentViewModel.Nav.None)
  }

  fun reloadNeoSite() {
    // Loading is set before the async load; onPageLoadedCallback later sets Idle and errorCallback
    // sets Error.
    viewModel.setStatus(NeoSiteFragmentViewModel.Status.Loading)
    lifecycle.coroutineScope.launch {
      // Reloads the page currently shown, falling back to the view model's URL only when the
      // WebView has none yet.
      val url = binding.webview.url ?: viewModel.loadNeoSiteUrl()
      if (url != null) {
        binding.webview.loadUrl(url)
      }
    }

    // Runs at once, without waiting for the coroutine's load.
    viewModel.refresh()
  }

  private fun onBackPress() {
    if (viewModel.canGoBack()) {
      goBackInWebView()
    } else {
      // At the root of the history, back toggles the navigation drawer instead.
      host?.toggleDrawer()
    }
  }

  private fun loadUrlCallback() {
    LOG.debug("load url callback ${binding.webview.canGoBack()} ${binding.webview.url}")

    // Back state is refreshed after every load so the toolbar icon and menu match the WebView
    // history.
    updateNavigationState(binding.webview.canGoBack())
  }

  private fun errorCallback() {
    viewModel.setStatus(NeoSiteFragmentViewModel.Status.Error)
  }

  private fun onPageLoadedCallback() {
    // Only the first finished page triggers deep-link handling; setLoaded keeps later loads from
    // repeating it.
    if (!viewModel.hasLoaded()) {
      viewModel.setLoaded(true)
      // Deep links to the base site are opened directly in configureWebView()
      val deepLinkedUri = requireArguments().getString("uri")
      // Root links were already loaded in configureWebView, so only non-root links are opened
      // here.
      if (deepLinkedUri != null && !isNeoSiteUrl(deepLinkedUri)) {
        openNeoSiteUrl(deepLinkedUri)
      }
    }

    // An Error status survives later page loads; only reloadNeoSite, by setting Loading, clears
    // it.
    if (viewModel.status().value != NeoSiteFragmentViewModel.Status.Error) {
      viewModel.setStatus(NeoSiteFragmentViewModel.Status.Idle)
    }
  }

  fun goBackInWebView() {
    binding.webview.goBack()
    // canGoBack is read right after goBack, so the toolbar shows the arrow again only if history
    // remains.
    updateNavigationState(binding.webview.canGoBack())
  }

  private fun onMediaPicked(uris: List<Uri>?) {
    // Without a pending callback, nothing is delivered; a null list, as when the picker is
    // cancelled, is passed on as null.
    uploadCallback?.let {
      it.onReceiveValue(uris?.toTypedArray())
    } ?: return

    uploadCallback = null
  }

  private fun onPageStartedCallback() {
    // The page is told it is visible at each start only while isReferralEnabled is true, and
    // hidden otherwise.
    val shouldShow = isReferralEnabled
    setNeoSiteVisible(shouldShow)
  }
}
