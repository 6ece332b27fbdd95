/*
 * App-wide dependency graph built from an AppModule. Most objects sit behind single providers,
 * which build them the first time get() is called and then keep them. Providers call one another
 * inside their lambdas, so getting one object can build a whole chain, such as sessions manager →
 * mail and customer session managers → HTTP client. The init methods make that happen at startup.
 * CoreComponentImpl follows the current session and rebuilds stored sessions on first use. Region
 * graphs are built for each cluster config.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import dagger.internal.InstanceFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import to.go.bratanix.AboutActivity
import to.go.bratanix.AdminPanelActivity
import to.go.bratanix.SettingsActivity
import to.go.bratanix.TwoFAFragment
import to.go.bratanix.account.ManageAccountsActivity
import to.go.bratanix.appAutoStart.AppAutoStartActivity
import to.go.bratanix.appAutoStart.AppAutoStartActivityInjector
import to.go.bratanix.appAutoStart.AppAutoStartDelegate
import to.go.bratanix.appAutoStart.AppAutoStartSettingsHelper
import to.go.bratanix.appAutoStart.DefaultAppAutoStartSettingsHelper
import to.go.bratanix.appAutoStart.XiaomiAppAutoStartSettingsHelper
import to.go.bratanix.feedback.FeedbackActivity
import to.go.bratanix.feedback.FeedbackActivityInjector
import to.go.bratanix.feedback.FeedbackDelegate
import to.go.bratanix.forgot_password.ForgotPasswordDelegate
import to.go.bratanix.forgot_password.ForgotPasswordFragment
import to.go.bratanix.forgot_password.ForgotPasswordFragmentInjector
import to.go.bratanix.forgot_password.ResetPasswordHelpFragment
import to.go.bratanix.login.AutoLoginDelegate
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.login.LoginActivityInjector
import to.go.bratanix.login.SsoLoginFragment
import to.go.bratanix.login.SsoLoginFragmentInjector
import to.go.bratanix.push.FlockMailFirebaseMessagingService
import to.go.bratanix.reporting.CrashReportingWorker
import to.go.bratanix.session.SessionListStore
import to.go.bratanix.session.SessionsManager
import to.go.db.CustomerDatabase
import to.go.db.MailDatabase
import to.go.galriren.ExceptionReportingWorker
import to.go.velrelia.RemoteConfigManager
import to.go.velrotia.MedusaPreAuthStore

/**
 * The app-wide graph, written out by hand in the form of the generated components: one
 * double-checked provider per app-scoped object, built on first use, and members-injection
 * through the screens' `*Injector` classes. GotoApp builds it with
 * `DaggerAppComponent.newBuilder().appModule(AppModule(this)).build()`.
 */
class DaggerAppComponent private constructor(private val appModule: AppModule) : AppComponent {

    /**
     * Only reachable through newBuilder, because the constructor is internal.
     */
    class Builder internal constructor() {
        private var appModule: AppModule? = null

        fun appModule(appModule: AppModule): Builder {
            this.appModule = appModule
            return this
        }

        /**
         * Throws IllegalStateException if appModule was never set.
         */
        fun build(): AppComponent =
            DaggerAppComponent(checkNotNull(appModule) { "AppModule must be set" })
    }

    /**
     * Unlike the singles, provideContext runs right away, while the graph is being constructed.
     */
    private val contextProvider: Provider<Context> = InstanceFactory.create(appModule.provideContext())

    /**
     * Property initializers run in declaration order, but single only stores a lambda, so
     * providers may refer to ones declared later; the eager initializers further down
     * (loginViewModelProvider onward) read provider fields directly and need those fields declared
     * above them.
     */
    private val backgroundMonitorProvider = single { appModule.provideBackgroundMonitor() }

    private val remoteConfigManagerProvider = single { appModule.provideRemoteConfigManager(backgroundMonitorProvider.get()) }

    private val appConfigProvider = single { AppConfig(remoteConfigManagerProvider.get()) }

    private val sslFailureTrackerProvider = single { SslFailureTracker(contextProvider.get()) }

    private val mailApiModule = MailApiModule()

    /**
     * The same tracker is given to the client and to its FailureInterceptor, so both see one set
     * of failures.
     */
    private val okHttpClientProvider = single {
        val sslFailureTracker = sslFailureTrackerProvider.get()
        mailApiModule.createHttpClient(sslFailureTracker, FailureInterceptor(sslFailureTracker), remoteConfigManagerProvider.get())
    }

    /**
     * Both Retrofit instances and the BLL API share the one OkHttpClient and its interceptors.
     */
    private val mailRetrofitProvider = single { mailApiModule.mailApi(okHttpClientProvider.get()) }

    private val accountRetrofitProvider = single { mailApiModule.accountApi(okHttpClientProvider.get()) }

    private val bllApiProvider = single { mailApiModule.bllApi(okHttpClientProvider.get()).create(BllApi::class.java) }

    private val gsonProvider = single { GsonProvider.gson }

    private val mailFirebaseAppProvider = single { appModule.provideMailFirebaseApp(contextProvider.get()) }

    private val mailFirebaseInstallationsProvider = single { appModule.provideMailFirebaseInstance(mailFirebaseAppProvider.get()) }

    private val sessionListStoreProvider = single { SessionListStore(contextProvider.get()) }

    private val loggedOutSessionStoreProvider = single { LoggedOutSessionStore(contextProvider.get()) }

    /**
     * Gets buildMainComponent as a function, so each mailbox graph is built only when the manager
     * asks for one.
     */
    private val mailSessionManagerProvider = single {
        MailSessionManager(contextProvider.get(), loggedOutSessionStoreProvider.get(), ::buildMainComponent)
    }

    /**
     * Inside the lambda, this is the app graph, which each customer graph is built on.
     */
    private val customerComponentManagerProvider = single {
        CustomerComponentManager(
            contextProvider.get(),
            okHttpClientProvider.get(),
            loggedOutSessionStoreProvider.get(),
            DaggerCustomerComponent.builder(this),
        )
    }

    private val sessionsManagerProvider = single {
        SessionsManager(
            contextProvider.get(),
            sessionListStoreProvider.get(),
            loggedOutSessionStoreProvider.get(),
            mailSessionManagerProvider.get(),
            customerComponentManagerProvider.get(),
        )
    }

    private val networkConnectionMonitorProvider = single { NetworkConnectionMonitor(contextProvider.get()) }

    /**
     * Getting the attributes also builds the sessions manager and the Firebase installations.
     */
    private val appAttributesProvider = single {
        AppAttributesProvider(
            AppBuildConfig.appVersion(),
            AppBuildConfig.osVersion(),
            mailFirebaseInstallationsProvider.get(),
            sessionsManagerProvider.get(),
            networkConnectionMonitorProvider.get(),
        )
    }

    /**
     * The factory object is built once, but each create call makes a new PeriodicTicker that
     * shares the one background monitor.
     */
    private val periodicTickerFactoryProvider: Provider<PeriodicTicker.Factory> = single {
        object : PeriodicTicker.Factory {
            override fun create(
                initialDelay: Long,
                period: Long,
                unit: java.util.concurrent.TimeUnit,
                disposables: io.reactivex.disposables.CompositeDisposable,
                sendEvents: () -> Unit,
            ): PeriodicTicker = PeriodicTicker(initialDelay, period, unit, disposables, sendEvents, backgroundMonitorProvider.get())
        }
    }

    /**
     * Both event builders get the same attributes instance.
     */
    private val preAuthEventManagerProvider = single {
        val attributes = appAttributesProvider.get()
        AppScopedPreAuthEventManager(
            PreAuthSuiteEventBuilder(attributes),
            PreAuthMailEventBuilder(attributes),
            mailRetrofitProvider.get().create(PreAuthEventApi::class.java),
        )
    }

    private val regionComponentRepositoryProvider = single {
        RegionComponentRepository(bllApiProvider.get(), RegionComponentBuilder())
    }

    private val accountLookupRepositoryProvider = single {
        AccountLookupRepository(accountRetrofitProvider.get().create(PartnerApi::class.java), DefaultRetry())
    }

    /**
     * The inner Provider is not cached, so each get() on it would build a new AmplitudeService;
     * the outer single keeps whatever provideAmplitudeService returns.
     */
    private val analyticsServiceProvider: Provider<AnalyticsService> = single {
        appModule.provideAmplitudeService(Provider {
            AmplitudeService(
                contextProvider.get(),
                AppBuildConfig.appVersion(),
                mailFirebaseInstallationsProvider.get(),
                sessionsManagerProvider.get(),
                backgroundMonitorProvider.get(),
            )
        })
    }

    /**
     * Same pattern as analytics. The handler, the session store and the service each get the one
     * sessions manager.
     */
    private val pendoTrackerProvider: Provider<PendoTracker> = single {
        appModule.providePendoService(Provider {
            PendoService(
                contextProvider.get(),
                sessionsManagerProvider.get(),
                MailPendoHandler(sessionsManagerProvider.get()),
                SessionProviderFactory.provideSessionStore(sessionsManagerProvider.get()),
            )
        })
    }

    /**
     * Upload and log-metadata APIs come from the same mail Retrofit; only the log upload API uses
     * the ticket host.
     */
    private val fileUploaderProvider = single {
        val mailRetrofit = mailRetrofitProvider.get()
        FileUploader(
            contextProvider.get(),
            appModule.getEnvironment(),
            AppBuildConfig.getProduct(),
            mailRetrofit.create(UploadService::class.java),
            mailRetrofit.create(LogFileMetaApi::class.java),
            // The upload session without sign-in is asked at the ticket host's root (LogUploadApi's ".").
            mailApiModule.ticketApi(okHttpClientProvider.get()).create(LogUploadApi::class.java),
            UriRequestBody.Factory(contextProvider.get()),
        )
    }

    private val feedbackLogUploaderProvider = single {
        FeedbackLogUploader(
            contextProvider.get(),
            appModule.getLogProviderAuthority(),
            appModule.getLogFileName(),
            fileUploaderProvider.get(),
        )
    }

    /**
     * remoteApi is called without the shared OkHttpClient, unlike the other APIs here.
     */
    private val webhookApiProvider = single { mailApiModule.remoteApi().create(WebhookApi::class.java) }

    private val appRatingsBackgroundCheckerProvider = single {
        AppRatingsBackgroundChecker(backgroundMonitorProvider.get(), sessionsManagerProvider.get(), remoteConfigManagerProvider.get())
    }

    private val refreshBundleServiceProvider = single { RefreshBundleService(sessionsManagerProvider.get()) }

    /**
     * One customer database file, customer.db, for the whole app.
     */
    private val customerDatabaseProvider = single {
        MailDatabaseModule().provideCustomerDatabase(contextProvider.get(), "customer.db")
    }

    /** The workers of work that belongs to no session. */
    private val appScopeWorkerFactoryProvider = single {
        // Keyed by worker class. The inner Providers are not singles, so each get builds a new
        // TypedWorkerFactory; the worker's dependencies are fetched only when WorkManager creates
        // that worker.
        MultiWorkerFactory(mapOf(
            ExceptionReportingWorker::class.java to Provider<TypedWorkerFactory<out ListenableWorker>> {
                TypedWorkerFactory { context, parameters ->
                    ExceptionReportingWorker(
                        feedbackLogUploaderProvider.get(),
                        webhookApiProvider.get(),
                        remoteConfigManagerProvider.get(),
                        appConfigProvider.get(),
                        context,
                        parameters,
                    )
                }
            },
            CrashReportingWorker::class.java to Provider<TypedWorkerFactory<out ListenableWorker>> {
                TypedWorkerFactory { context, parameters ->
                    CrashReportingWorker(feedbackLogUploaderProvider.get(), context, parameters)
                }
            },
        ))
    }

    /**
     * Session-scoped work is created through the sessions manager, so getting this factory builds
     * the manager.
     */
    private val workerFactoryProvider = single { AppWorkerFactory(sessionsManagerProvider.get()) }

    /**
     * Gets providers, not instances, so none of these dependencies is built until the login
     * presenter asks for it.
     */
    private val loginViewModelProvider = LoginPresenterFactory.create(
        regionComponentRepositoryProvider,
        sessionsManagerProvider,
        accountLookupRepositoryProvider,
        contextProvider,
        sessionListStoreProvider,
        preAuthEventManagerProvider,
        analyticsServiceProvider,
    )

    /**
     * The AutoLoginService single is reachable only through this factory.
     */
    private val autoLoginViewModelFactoryProvider = AutoLoginDelegate.create(
        AutoLoginViewModel_Factory.create(single { AutoLoginService(regionComponentRepositoryProvider.get()) }, contextProvider)
    )

    private val forgotPasswordViewModelFactoryProvider = ForgotPasswordDelegate.create(
        ForgotPasswordFactory.create(contextProvider, regionComponentRepositoryProvider, sessionListStoreProvider, preAuthEventManagerProvider)
    )

    /**
     * Chosen once per process by the manufacturer name, ignoring case: "XIAOMI" and "Xiaomi" both
     * pick the Xiaomi helper, and any other name picks the default.
     */
    private val appAutoStartSettingsHelperProvider: Provider<AppAutoStartSettingsHelper> = single {
        if (android.os.Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
            XiaomiAppAutoStartSettingsHelper(contextProvider.get())
        } else {
            DefaultAppAutoStartSettingsHelper(contextProvider.get())
        }
    }

    private val appAutoStartPresenterFactoryProvider = AppAutoStartDelegate.create(
        AppAutoStartPresenter_Factory.create(appAutoStartSettingsHelperProvider)
    )

    private val feedbackViewModelFactoryProvider = FeedbackDelegate.create(
        FeedbackViewModel_Factory.create(
            contextProvider,
            fileUploaderProvider,
            single { FeedbackService(mailRetrofitProvider.get().create(FeedbackApi::class.java)) },
            sessionsManagerProvider,
        )
    )

    /**
     * CoreComponentImpl is created on the first coreComponent() call.
     */
    private val coreComponent: CoreComponent by lazy { CoreComponentImpl() }

    override val sessionsManager: SessionsManager
        get() = sessionsManagerProvider.get()

    override fun workerFactory(): WorkerFactory = workerFactoryProvider.get()

    override fun appScopeWorkerFactory(): WorkerFactory = appScopeWorkerFactoryProvider.get()

    override fun context(): Context = contextProvider.get()

    override fun okHttpClient(): OkHttpClient = okHttpClientProvider.get()

    override fun gson(): Gson = gsonProvider.get()

    override fun remoteConfigManager(): RemoteConfigManager = remoteConfigManagerProvider.get()

    override fun backgroundMonitor(): BackgroundMonitor = backgroundMonitorProvider.get()

    override fun analyticsService(): AnalyticsService = analyticsServiceProvider.get()

    override fun sessionListStore(): SessionListStore = sessionListStoreProvider.get()

    override fun loggedOutSessionStore(): LoggedOutSessionStore = loggedOutSessionStoreProvider.get()

    override fun regionComponentRepository(): RegionComponentRepository = regionComponentRepositoryProvider.get()

    override fun preAuthEventManager(): AppScopedPreAuthEventManager = preAuthEventManagerProvider.get()

    override fun appAttributesProvider(): AppAttributesProvider = appAttributesProvider.get()

    override fun firebaseInstallations(): FirebaseInstallations = mailFirebaseInstallationsProvider.get()

    /**
     * Not cached here: each call asks appModule again, always with the same Firebase app.
     */
    override fun mailFirebaseMessaging(): FirebaseMessaging = appModule.provideMailFirebaseMessaging(mailFirebaseAppProvider.get())

    override fun pendoTracker(): PendoTracker = pendoTrackerProvider.get()

    override fun periodicTickerFactory(): PeriodicTicker.Factory = periodicTickerFactoryProvider.get()

    override fun refreshBundleService(): RefreshBundleService = refreshBundleServiceProvider.get()

    override fun accountLookupRepository(): AccountLookupRepository = accountLookupRepositoryProvider.get()

    override fun mailSessionManager(): MailSessionManager = mailSessionManagerProvider.get()

    override fun fileUploader(): FileUploader = fileUploaderProvider.get()
    override fun feedbackLogUploader(): FeedbackLogUploader = feedbackLogUploaderProvider.get()
    override fun webhookApi(): WebhookApi = webhookApiProvider.get()

    override fun appRatingsBackgroundChecker(): AppRatingsBackgroundChecker = appRatingsBackgroundCheckerProvider.get()

    override fun appConfig(): AppConfig = appConfigProvider.get()

    override fun coreComponent(): CoreComponent = coreComponent

    /**
     * The HTTP client is made here, before any screen asks for it, and the foreground state is
     * followed from the first activity on.
     */
    override fun initNetwork() {
        (contextProvider.get() as android.app.Application).registerActivityLifecycleCallbacks(backgroundMonitorProvider.get())
        // get() is called only to build the object; the returned value is not used.
        networkConnectionMonitorProvider.get()
        okHttpClientProvider.get()
    }

    /** Remote config starts its fetch, and the analytics SDKs are set up. */
    override fun warmUp() {
        // As in initNetwork, these gets are there only to build the objects.
        remoteConfigManagerProvider.get()
        analyticsServiceProvider.get()
        pendoTrackerProvider.get()
    }

    /** The rating checks start watching for the app going to the background. */
    override fun initJobs() {
        appRatingsBackgroundCheckerProvider.get()
    }

    /** Each restored mailbox starts its sync. */
    override fun initCore() {
        // Initializes only the mail sessions the manager holds at the time of the call; unlike
        // CoreComponentImpl, this path never calls recreateAllSessions.
        sessionsManagerProvider.get().getMailSessions().forEach { it.syncManager.initialize() }
    }

    override fun inject(activity: LoginActivity) {
        LoginActivityInjector.injectPresenter(activity, loginViewModelProvider)
        LoginActivityInjector.injectAutoLoginPresenter(activity, autoLoginViewModelFactoryProvider.get())
        // Each get builds a new LoginFlowViewModel.
        LoginActivityInjector.injectViewModelProvider(activity, Provider { LoginFlowViewModel() })
    }

    override fun inject(fragment: SsoLoginFragment) {
        SsoLoginFragmentInjector.injectPresenter(fragment, autoLoginViewModelFactoryProvider.get())
    }

    override fun inject(fragment: TwoFAFragment) {
        // Shares the login presenter provider with LoginActivity.
        TwoFAFragmentMembersInjector.injectViewModelFactory(fragment, loginViewModelProvider)
    }

    override fun inject(fragment: ForgotPasswordFragment) {
        ForgotPasswordFragmentInjector.injectPresenter(fragment, forgotPasswordViewModelFactoryProvider.get())
    }

    /** The help page has nothing to be given. */
    override fun inject(fragment: ResetPasswordHelpFragment) {
    }

    override fun inject(activity: ManageAccountsActivity) {
        // Each get builds a new view model, on the single sessions manager and customer component
        // manager.
        activity.manageAccountsActivityViewModelProvider = Provider {
            ManageAccountsActivityViewModel(sessionsManagerProvider.get(), customerComponentManagerProvider.get())
        }
    }

    override fun inject(activity: SettingsActivity) {
        activity.sessionsManager = sessionsManagerProvider.get()
    }

    override fun inject(activity: AdminPanelActivity) {
        activity.sessionsManager = sessionsManagerProvider.get()
    }

    override fun inject(activity: AboutActivity) {
        activity.viewModelProvider = Provider { CopyrightInfo(contextProvider.get()) }
    }

    override fun inject(activity: FeedbackActivity) {
        FeedbackActivityInjector.injectPresenter(activity, feedbackViewModelFactoryProvider.get())
    }

    override fun inject(activity: AppAutoStartActivity) {
        // The helper injected here and the one inside the presenter factory come from the same
        // single, so they are the same instance.
        AppAutoStartActivityInjector.injectPresenter(activity, appAutoStartSettingsHelperProvider.get())
        AppAutoStartActivityInjector.injectPresenterFactory(activity, appAutoStartPresenterFactoryProvider.get())
    }

    override fun inject(controller: InAppUpdateController) {
        controller.remoteConfigManager = remoteConfigManagerProvider.get()
    }

    override fun inject(service: FlockMailFirebaseMessagingService) {
        service.sessionsManager = sessionsManagerProvider.get()
        // pushHelper is given the background monitor.
        service.pushHelper = backgroundMonitorProvider.get()
    }

    /** One signed-in mailbox's graph, from its folder and stored session. */
    private fun buildMainComponent(sessionDir: String, sessionStore: SessionStore): MainComponent =
        DaggerMainComponent.builder(this)
            .retrofitModule(RetrofitModule(sessionStore, okHttpClientProvider.get()))
            .mailModule(MailSessionHelper(sessionDir, sessionStore))
            .build()

    /**
     * The sessions stored on the device are rebuilt the first time a session's graph is asked for
     * (GotoApp's start does so), once the manager exists: a session that fails to rebuild queues
     * a report through WorkManager, whose worker factory needs the manager.
     */
    private inner class CoreComponentImpl : CoreComponent {
        // Delegates to the single, so this and any other user of it get the same database.
        private val customerDatabase: CustomerDatabase by lazy { customerDatabaseProvider.get() }

        // Runs recreateAllSessions once, on the first call to any getter below except
        // userDatabase.
        private val sessions: SessionsManager by lazy {
            sessionsManagerProvider.get().also { it.recreateAllSessions() }
        }

        override fun userDatabase(): CustomerDatabase = customerDatabase

        // Null when no mailbox is current.
        override fun emailDatabase(): MailDatabase? = mainComponent()?.getDatabase()

        override fun mainComponent(): MainComponent? = sessions.getCurrentMailComponent()

        override fun mailPitchComponent(): MailPitchComponent? = sessions.getCurrentBundleComponent()

        // Null when no suite graph is current, or when the current one is not a ScreenNavigator.
        override fun screenNavigator(): ScreenNavigator? = sessions.getCurrentSuiteComponent() as? ScreenNavigator
    }

    /**
     * The graph of one region (cluster) before sign-in: the sign-in, session and password-reset
     * APIs on the region's API host.
     */
    private inner class RegionComponentBuilder : RegionComponent.Builder {
        private var holder: ClusterConfigHolder? = null

        override fun dataModule(dataModule: ClusterConfigHolder): RegionComponent.Builder {
            holder = dataModule
            return this
        }

        /**
         * Throws IllegalStateException if dataModule was never called; each build makes a new
         * region graph with its own lazies.
         */
        override fun build(): RegionComponent = RegionComponentImpl(checkNotNull(holder) { "ClusterConfigHolder must be set" })
    }

    private inner class RegionComponentImpl(holder: ClusterConfigHolder) : RegionComponent {
        /**
         * The cluster config is read once, when the region graph is built.
         */
        override val dataModuleHolder: ClusterConfigResponse = holder.clusterConfig

        /**
         * A base of B, B/ or B// all give B/m/, since trimEnd strips every trailing slash; a null
         * or empty base falls back to the shared mail Retrofit.
         */
        private val regionRetrofit: Retrofit by lazy {
            val apiBaseUrl = dataModuleHolder.getApiBaseUrl().orEmpty()
            if (apiBaseUrl.isEmpty()) mailRetrofitProvider.get()
            else RetrofitFactory.createRetrofit("${apiBaseUrl.trimEnd('/')}/m/", okHttpClientProvider.get())
        }

        override val sessionRepository: SessionRepository by lazy { SessionRepository() }

        override val deviceRepository: DeviceRepository by lazy { DeviceRepository() }

        override val labelRepository: LabelRepository by lazy {
            // The AuthApi here is on the region host, or on the mail host if the region gives no
            // API base.
            LabelRepository(regionRetrofit.create(AuthApi::class.java), DefaultRetry())
        }

        override val eventManager: MedusaPreAuthEventManager by lazy {
            val attributes = appAttributesProvider.get()
            // Each region graph gets its own MedusaPreAuthStore and event sender. The ticker
            // factory is the app-wide one.
            MedusaPreAuthEventManager(
                PreAuthMailEventBuilder(attributes),
                PreAuthSuiteEventBuilder(attributes),
                PreAuthEventSender(
                    EventApiWrapper(regionRetrofit.create(MedusaPreAuthEventApi::class.java)),
                    MedusaPreAuthStore(contextProvider.get()),
                    periodicTickerFactoryProvider.get(),
                ),
            )
        }

        /**
         * Not cached: each call creates the service again from regionRetrofit.
         */
        override fun regionApi(): ForgotPasswordService = regionRetrofit.create(ForgotPasswordService::class.java)

        override fun customerApi(): CustomerPasswordApi = regionRetrofit.create(CustomerPasswordApi::class.java)

        /**
         * Not built on regionRetrofit: each call makes a new factory for the BLL base URL with
         * trailing slashes removed, or an empty base when none is given. It uses the shared
         * client.
         */
        override fun customerAuthApi(): CustomerAuthApi = okHttpClientProvider.get().let { client ->
            RetrofitServiceFactory(client).createBllExternalService(dataModuleHolder.getBllBaseUrl().orEmpty().trimEnd('/'), client)
                .create(CustomerAuthApi::class.java)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        /** A provider that builds its value once, on first get() (a synchronized, double-checked lazy). */
        private fun <T : Any> single(create: () -> T): Provider<T> {
            // The lazy is captured by the Provider, so every get() on that Provider returns the
            // same instance.
            val value = lazy(create)
            return Provider { value.value }
        }
    }
}
