/*
 * Builds, by hand, the object graph of one signed-in customer and of each bundle that customer
 * owns. Builder collects the customer's Module and RetrofitServiceFactory, and build() refuses to
 * finish without both; everything else comes from those two and the app graph. Members are lazy
 * and created once, so one authorized HTTP client, one database, one disposables container and one
 * IO coroutine scope are shared by the bundle service, the logout service and every bundle graph.
 * Bundle graphs are made only through the inner BundleComponentBuilder handed to bundleComponents;
 * each reads the customer's session and services from the enclosing instance and fills in the
 * home, site, mail offer and account-switch screens.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import to.go.bratanix.HomeActivity
import to.go.bratanix.HomeFragment
import to.go.bratanix.NeoSiteFragment
import to.go.bratanix.account.MenuSource
import to.go.bratanix.account.SwitchAccountDialogFragment
import to.go.bratanix.feedback.SessionScopedFeedbackReporter
import to.go.bratanix.mailPitch.MailPitchFragment
import to.go.bratanix.settings.CustomerSettingsFragment
import to.go.db.CustomerDatabase
import to.go.galmevex.PartnerInfoWorker
import to.go.melberio.BundleInfoStore

/**
 * One signed-in customer's graph, written out by hand in the form of a generated component: the
 * customer's session, database, bundles and sign-out, each made once on first use from the app
 * graph ([app]), the customer's [Module] and the customer API's [RetrofitServiceFactory]. Each of
 * the customer's bundles gets its own graph ([BundleComponent], a MailPitchComponent).
 */
class DaggerCustomerComponent private constructor(
    private val app: Repository,
    private val module: Module,
    private val serviceFactory: RetrofitServiceFactory,
) : CustomerComponent {

    /**
     * Holds the two inputs until build(). Each setter returns this so calls chain, and calling the
     * same setter twice keeps only the later value.
     */
    class Builder internal constructor(private val app: Repository) : CustomerComponent.Builder {
        private var module: Module? = null
        private var serviceFactory: RetrofitServiceFactory? = null

        override fun module(module: Module): Builder {
            this.module = module
            return this
        }

        override fun serviceFactory(serviceFactory: RetrofitServiceFactory): Builder {
            this.serviceFactory = serviceFactory
            return this
        }

        /**
         * checkNotNull throws IllegalStateException with the given message when a setter was never
         * called, so a component missing its module or service factory cannot be created.
         */
        override fun build(): CustomerComponent = DaggerCustomerComponent(
            app,
            checkNotNull(module) { "Module must be set" },
            checkNotNull(serviceFactory) { "RetrofitServiceFactory must be set" },
        )
    }

    /**
     * A getter rather than a stored field: every read asks the app graph for its context again.
     */
    private val context: Context get() = app.context()

    /**
     * Uses the store the module already carries when it has one; otherwise opens a CustomerSession
     * keyed by module.sessionKey. This runs once, at construction, and every later read of the
     * customer's session, token, email or name goes through this same object.
     */
    override val sessionInfo: CustomerSession = module.store ?: CustomerSession(app.context(), module.sessionKey)

    /**
     * Read through sessionInfo on each access, so it follows whatever userId the session holds at
     * that moment.
     */
    override val customerId: Long get() = sessionInfo.userId

    /**
     * Rebuilt on every access from the session; a missing email or name becomes an empty string,
     * and the list argument is always empty.
     */
    override val account: Customer
        get() = Customer(customerId, sessionInfo.userEmail.orEmpty(), sessionInfo.userName.orEmpty(), emptyList())

    /**
     * Returns the session's email, not its userName, or an empty string when no email is stored.
     */
    override fun getUserName(): String = sessionInfo.userEmail.orEmpty()

    /**
     * An empty string when the session holds no primary domain.
     */
    override fun getPrimaryDomain(): String = sessionInfo.primaryDomain.orEmpty()

    /** A customer has no mail account of its own. */
    override fun getAccountInfo(): AccountInfo? = null

    /**
     * Shared by the bundle manager and the logout service, so subscriptions made for either end up
     * in one container.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings, and
     * Dispatchers.IO keeps the work off the main thread. This single scope goes to the bundle
     * manager and the logout service.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * One instance goes into the authorized client and is also handed to the logout service, so
     * both work with the same interceptor.
     */
    private val networkErrorInterceptor = NetworkErrorInterceptor()

    /**
     * Created once, on first use, from the session token (an empty string when there is none) and
     * the shared interceptor. The bundle, logout, event and mobile API clients are all built on
     * top of it.
     */
    private val authorizedClient by lazy {
        serviceFactory.createAuthorizedClient(sessionInfo.token.orEmpty(), networkErrorInterceptor)
    }

    /**
     * The file name is the session key followed by "-customer.db", so each customer session opens
     * its own database file; for a key s1 the file is s1-customer.db.
     */
    private val database: CustomerDatabase by lazy {
        MailDatabaseModule().provideCustomerDatabase(context, "${module.sessionKey}-customer.db")
    }

    /**
     * On first access, builds an internal service from the string module.provideString returns for
     * the session, over the shared authorized client. It then creates the BundleApi endpoint from
     * that service and pairs it with the database's customer DAO.
     */
    override val bundleRepository: BundleService by lazy {
        val bll = serviceFactory.createBllInternalService(module.provideString(sessionInfo), authorizedClient)
        BundleService(database.getCustomerDao(), bll.create(BundleApi::class.java))
    }

    /**
     * Passes the customer id, the shared disposables and scope, and a new BundleComponentBuilder.
     * That builder is the only place this class constructs bundle graphs.
     */
    override val bundleComponents: BundleComponentManager by lazy {
        BundleComponentManager(context, customerId, compositeDisposable, coroutineScope, BundleComponentBuilder())
    }

    /**
     * Creates its own internal service instead of reusing the bundle repository's, over the same
     * authorized client. The email passed last is an empty string when the session has none.
     */
    override val logoutService: CustomerLogoutService by lazy {
        val api = serviceFactory.createBllInternalService(module.provideString(sessionInfo), authorizedClient)
        CustomerLogoutService(
            networkErrorInterceptor,
            app.sessionsManager,
            ApiCaller(api.create(ApiService::class.java)),
            customerId,
            coroutineScope,
            compositeDisposable,
            database,
            context,
            app.preAuthEventManager(),
            sessionInfo.userEmail.orEmpty(),
        )
    }

    /**
     * An inner class, so every bundle graph it builds can reach this customer's session, services
     * and scope. setBundleModule must be called before build(); otherwise build() throws
     * IllegalStateException.
     */
    private inner class BundleComponentBuilder : MailPitchComponent.ComponentBuilder {
        private var bundleModule: BundleStoreProvider? = null

        override fun setBundleModule(bundleModule: BundleStoreProvider): MailPitchComponent.ComponentBuilder {
            this.bundleModule = bundleModule
            return this
        }

        override fun build(): MailPitchComponent =
            BundleComponent(checkNotNull(bundleModule) { "BundleStoreProvider must be set" })
    }

    /**
     * One bundle's graph: its stored identity and info, its subscriptions and coroutines (children
     * of the customer's), its events and the screens of the bundle: home with the bundle's tabs
     * (its site and the mail offer), the site tab, and the account switcher.
     */
    private inner class BundleComponent(private val bundleModule: BundleStoreProvider) : MailPitchComponent, ScreenNavigator {
        /**
         * Opened from the bundle module on first use. The bundle id, the domain and the bundle key
         * below are all read from it.
         */
        private val bundleStore by lazy { bundleModule.getOrCreateBundleStore(context) }

        /**
         * Lazy, so the bundle's subscription container and scope exist only after session.start()
         * or after a service first needs them.
         */
        private val disposables by lazy { bundleModule.newCompositeDisposable() }

        private val scope by lazy { bundleModule.createCoroutineScope() }

        /**
         * Keyed by what the bundle module derives from the bundle store, so creating this store
         * opens bundleStore first.
         */
        private val bundleInfoStore by lazy { BundleInfoStore(context, bundleModule.getBundleKey(bundleStore)) }

        /**
         * Pairs the bundle id with the customer id; the result is handed to the WorkQueue below.
         */
        private val bundleType by lazy { ResourceType.BundleType(bundleStore.bundleId, customerId) }

        /**
         * Persists its work in a WorkStore named by the bundle module's prefix. The partner info
         * manager and the referral service both receive this one queue.
         */
        private val workQueue by lazy { WorkQueue(context, bundleType, WorkStore(context, bundleModule.prefix)) }

        /**
         * Looks up partner info by the bundle's domain through the app graph's lookup repository,
         * not through a per-customer API. PartnerInfoWorker also receives this instance through
         * coreComponent.
         */
        override val networkComponent: PartnerInfoManager by lazy {
            PartnerInfoManager(
                app.accountLookupRepository(),
                PartnerSettings(context, bundleModule.prefix),
                workQueue,
                app.remoteConfigManager(),
                LookupType.Domain(bundleStore.domain),
                disposables,
            )
        }

        /**
         * Sends the bundle's events over another internal service built on the shared authorized
         * client. Its store is keyed by the bundle module's prefix, and it ticks on the app
         * graph's periodic ticker factory.
         */
        private val medusaEventSender by lazy {
            val bll = serviceFactory.createBllInternalService(module.provideString(sessionInfo), authorizedClient)
            MedusaEventSender(
                bll.create(MedusaApi::class.java),
                to.go.velrotia.MedusaStore(context, bundleModule.prefix),
                app.periodicTickerFactory(),
                disposables,
            )
        }

        /**
         * The bundle's screen models log through this one manager. It tags events with the bundle
         * id as a string and the customer account type.
         */
        private val suiteEventManager by lazy {
            SuiteEventManager(
                bundleStore.bundleId.toString(),
                AccountType.TitanCustomer,
                PreAuthSuiteEventBuilder(app.appAttributesProvider()),
                medusaEventSender,
            )
        }

        /**
         * start() only reads the three lazy values. Reading them is enough to create the bundle
         * store, the subscription container and the coroutine scope.
         */
        private val session = object : MailPitchComponent.BundleSession {
            override fun start() {
                // The bundle's stores and lifetime exist from its start on.
                bundleStore
                disposables
                scope
            }
        }

        override fun getLogger(): SuiteEventManager = suiteEventManager

        override fun bundleSession(): MailPitchComponent.BundleSession = session

        /**
         * Only forces bundleInfoStore into being, and creating that store opens bundleStore for
         * its key.
         */
        override fun initialize() {
            bundleInfoStore
        }

        /** The bundle's background work: its partner info lookup. */
        override val coreComponent: WorkerFactory by lazy {
            // Maps PartnerInfoWorker to a factory that builds it with this bundle's partner info
            // manager. No other worker class has an entry here.
            MultiWorkerFactory(mapOf(
                PartnerInfoWorker::class.java to javax.inject.Provider<TypedWorkerFactory<out ListenableWorker>> {
                    TypedWorkerFactory { context, parameters -> PartnerInfoWorker(networkComponent, context, parameters) }
                },
            ))
        }

        /**
         * Each Provider builds a new view model on every get(), always over the bundle's shared
         * services and event manager.
         */
        override fun injectMailPitchFragment(mailPitchFragment: MailPitchFragment) {
            mailPitchFragment.mailPitchFragmentViewModelProvider = javax.inject.Provider {
                MailPitchViewModel(bundleStore.domain, bundleStore.bundleId, bundleRepository, suiteEventManager)
            }
            mailPitchFragment.accountMenuViewModelProvider = javax.inject.Provider { accountMenuViewModel() }
        }

        /** The customer's settings screen has nothing to be given. */
        override fun injectCustomerSettingsFragment(customerSettingsFragment: CustomerSettingsFragment) {
        }

        /**
         * Builds the tabs from a SuiteService over the customer's bundle repository for this
         * bundle id. It is created once and shared by the home activity and the account switcher.
         */
        private val customerAccountTabs by lazy { CustomerAccountTabs(SuiteService(bundleRepository, bundleStore.bundleId)) }

        /** The customer's referral programme, on the customer's mobile API (synced only where the partner runs it). */
        private val celloService by lazy {
            // Trailing slashes are stripped from the session's API base URL, so a base ending in
            // "/" and the same base without it give the same result. A missing base URL or token
            // becomes an empty string.
            val mobile = serviceFactory.createMobileService(sessionInfo.apiBaseUrl.orEmpty().trimEnd('/'), sessionInfo.token.orEmpty(), authorizedClient)
            // Shares the bundle's scope, work queue and partner info manager. The home activity
            // receives this same instance both directly and through its view model.
            CelloService(mobile.create(CelloApi::class.java), CelloStorePreferences(context, bundleModule.prefix), scope, workQueue, app.remoteConfigManager(), networkComponent)
        }

        /** The site app's start, signed in with the customer's session, for the bundle's site. */
        private val siteUrlProvider = object : SiteUrlProvider {
            // Finds this bundle among the customer's bundles with orders and takes its Site order
            // id. If the bundle is not in the list, or has no Site order, -1 is used instead.
            override suspend fun buildUrl(baseUrl: String?): String {
                val siteId = bundleRepository.getBundlesWithOrders().firstOrNull { it.bundle.id == bundleStore.bundleId }
                    ?.findOrder(OrderType.Site)?.orderId ?: -1L
                // With no base URL given, starts from SITE_URL as resolved by ApiEndpoints and
                // passes openEditor false; any caller-supplied base sets openEditor true. The two
                // other ids are always -1 here.
                return SiteUrlBuilder.buildUrl(
                    baseUrl ?: ApiEndpoints.resolve(SITE_URL), sessionInfo.userEmail.orEmpty(), sessionInfo.token.orEmpty(),
                    -1L, customerId, siteId, -1L, saveEmail = false, openEditor = baseUrl != null,
                )
            }
        }

        private val menuActionHandler = object : MenuActionHandler {
            // Logs the menu event first, then opens the labs page. An empty labsUrl from remote
            // config falls back to the build's value. For example, a source named HOME gives
            // utm_source=home, followed by the customer id.
            override fun openMenu(context: Context, source: MenuSource) {
                suiteEventManager.logEvent("Mobile menu")
                val labsUrl = app.remoteConfigManager().labsUrl.ifEmpty { AppBuildConfig.labsUrl }
                Navigator.openUrl(context, "$labsUrl/?utm_source=${source.name.lowercase()}&customerId=$customerId")
            }
        }

        /**
         * Makes a new view model on each call, showing the bundle's domain with the customer's
         * name (an empty string when the session has none).
         */
        private fun accountMenuViewModel() =
            MenuDetailsViewModel(suiteEventManager, StaticMenuDetails(bundleStore.domain, sessionInfo.userName.orEmpty()))

        /**
         * Reads sessionsManager once and captures it in both providers, so view models built later
         * use that same manager instance.
         */
        override fun openHomeActivity(activity: HomeActivity) {
            val sessionsManager = app.sessionsManager
            activity.sslFailureAlertViewModelProvider = javax.inject.Provider {
                SslFailureAlertViewModel(context, SslFailureTracker(context), app.remoteConfigManager(), sessionsManager)
            }
            activity.homeActivityViewModelProvider = javax.inject.Provider {
                HomeActivityViewModel(
                    sessionsManager.currentSession, customerAccountTabs, networkComponent,
                    SessionScopedFeedbackReporter(sessionsManager, suiteEventManager), suiteEventManager, sessionInfo.userEmail.orEmpty(), celloService,
                )
            }
            // These three are assigned directly rather than through providers, so they are in
            // place as soon as this method returns.
            activity.appAutoStartSettingsHelper = AutoStartProvider().createAutoStartHelper(context)
            activity.celloService = celloService
            activity._suiteEventManager = suiteEventManager
        }

        /**
         * The view model gets the bundle's partner info manager, referral service and menu
         * handler, each a single instance per bundle.
         */
        override fun openHome(fragment: HomeFragment) {
            HomeFragmentInjector.injectSessionManager(fragment, app.sessionsManager)
            HomeFragmentInjector.injectDisposables(fragment, CompositeDisposable()) // its own: BaseFragment disposes it with the view
            HomeFragmentInjector.injectViewModelProvider(fragment, javax.inject.Provider {
                HomeViewModel(networkComponent, celloService, menuActionHandler, suiteEventManager)
            })
        }

        /**
         * The site view model receives siteUrlProvider, so the site URL is worked out when the
         * view model asks for it, not at injection time.
         */
        override fun openNeoSite(fragment: NeoSiteFragment) {
            fragment.neoSiteFragmentViewModelProvider = javax.inject.Provider { NeoSiteFragmentViewModel(siteUrlProvider, suiteEventManager, bundleStore.domain) }
            fragment.accountMenuViewModelProvider = javax.inject.Provider { accountMenuViewModel() }
            fragment.remoteConfigManager = app.remoteConfigManager()
        }

        /**
         * Builds the switcher's attributes from this bundle's ids, domain, tabs and services. The
         * fragment's email is the session email, or an empty string when there is none.
         */
        override fun openSwitchAccountDialog(fragment: SwitchAccountDialogFragment) {
            fragment.switchAccountDialogViewModelProvider = javax.inject.Provider {
                to.go.bratanix.account.SwitchAccountDialogViewModel(
                    app.sessionsManager, suiteEventManager, app.mailSessionManager(), app.refreshBundleService(),
                    BundleAttributesProvider(bundleStore.bundleId, customerId, bundleStore.domain, customerAccountTabs, networkComponent, bundleRepository, scope),
                )
            }
            fragment.email = sessionInfo.userEmail.orEmpty()
        }
    }

    /**
     * builder() is how code outside this module gets a Builder, because the component's
     * constructor is private and the Builder's is internal.
     */
    companion object {
        /** The site app's start page; ApiEndpoints.resolve points it at the backend's host when that is set. */
        private const val SITE_URL = "https://app.sitehost.example/site/"

        @JvmStatic
        fun builder(app: Repository): Builder = Builder(app)
    }
}
