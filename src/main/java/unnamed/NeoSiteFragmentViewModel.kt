package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The site tab (NeoSiteFragment): the session's signed-in address of the site app, the address of the
 * site of [domain] (the account's) that is shared, how far its page
 * has loaded, whether the web view can step back, and an action the page asked for (share, open a
 * link outside) that waits to be carried out when the tab can.
 */
class NeoSiteFragmentViewModel(
    private val siteUrlProvider: SiteUrlProvider,
    private val suiteEventManager: SuiteEventManager,
    private val domain: String,
) : ViewModel() {
    /** What the page asked the app to do. */
    sealed class Nav {
        object None : Nav()
        object ShareDashboard : Nav()
        data class OpenExternal(val url: String) : Nav()
        data class OpenInBrowser(val url: String) : Nav()
    }

    enum class Status { Loading, Idle, Error }

    private val status = MutableLiveData(Status.Loading)
    private val reloadEvent = MutableLiveData<ConsumableValue<Unit>>()
    private val navEvent = MutableLiveData<ConsumableValue<Nav>>()
    private var nav: Nav = Nav.None
    private var canGoBack = false
    private var loaded = false
    private var visited = false

    /** The signed-in address of [url], or of the site's start page when null; null when it can't be built. */
    suspend fun loadNeoSiteUrl(url: String? = null): String? =
        try {
            siteUrlProvider.buildUrl(url)
        } catch (e: Exception) {
            logger.error("Unable to build the site url", e)
            setStatus(Status.Error)
            null
        }

    /**
     * The site's address as it is shared: the site of the domain as anyone may open it, with no session
     * in it (the site app's start when the domain isn't known).
     */
    fun url(): String = if (domain.isNotBlank()) "https://$domain/" else neoSiteUrl()

    fun neoSiteUrl(): String = SITE_URL

    /** Builds the signed-in address again: one that can't be built shows the tab's error. */
    fun refresh() {
        viewModelScope.launch { loadNeoSiteUrl() }
    }

    /** The tab is shown again: a page that failed to load is loaded again, and a waiting action is carried out. */
    fun refreshState() {
        if (status.value == Status.Error) reloadEvent.postEvent(Unit)
        if (nav != Nav.None) navEvent.postEvent(nav)
    }

    /** The tab was selected anew: an action left over from before is dropped. */
    fun reset() = emit(Nav.None)

    fun markVisited() {
        if (!visited) track("site_tab_visited", BottomNav.BOTTOM_NAV.source)
        visited = true
    }

    fun track(event: String, source: String) = suiteEventManager.trackSiteEvent(event, source)

    fun canGoBack(): Boolean = canGoBack

    fun setBackState(canGoBack: Boolean) {
        this.canGoBack = canGoBack
    }

    fun hasLoaded(): Boolean = loaded

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun status(): LiveData<Status> = status

    fun setStatus(status: Status) {
        this.status.value = status
    }

    fun reloadEvent(): LiveData<ConsumableValue<Unit>> = reloadEvent

    fun navEvent(): LiveData<ConsumableValue<Nav>> = navEvent

    fun navState(): Nav = nav

    /** Keeps [nav] until the tab carries it out (None: nothing waits). */
    fun emit(nav: Nav) {
        this.nav = nav
    }

    companion object {
        const val SITE_URL = "https://app.neo.space/site/"
        private val logger = LoggerFactory.getLogger(NeoSiteFragmentViewModel::class.java, "neo-site")
    }
}
