/*
 * Checks the paywall answer from a real sign-in through to the stored plan. Each test starts a
 * BackendServer, points ApiEndpoints.BACKEND_URL_PROPERTY at it, and builds a
 * FeatureSettingsService from a cluster lookup, a login and a mailbox Retrofit that carries the
 * session token. The refresh helper starts fetchSettings and blocks until refreshObservable emits,
 * so FeaturePaywallHelper is asked only after the plan is stored. The gate is checked in order:
 * before any refresh, after refreshing the default plan, and after the server's plan changes to
 * "pro" and the service refreshes again.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendServer
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.velrelia.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The paid-feature gate as the paid screens ask it: the account's plan comes from the backend
 * stand-in through FeatureSettingsService, and FeaturePaywallHelper answers from what was stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaidFeatureGateTest {
    private lateinit var server: BackendServer
    /**
     * Holds what System.setProperty returned, which is the property's value before this test or
     * null if it was unset.
     */
    private var previousBackendUrl: String? = null

    @Before
    fun startBackend() {
        server = BackendServer().start()
        previousBackendUrl = System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun stopBackend() {
        // Restoring the old value instead of always clearing it leaves this JVM-wide property as
        // other test classes in the run expect it.
        previousBackendUrl?.let { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it) }
            ?: System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * The default client is a bare OkHttpClient with no Authorization header, which the lookup and
     * login calls use; the base URL passes through ApiEndpoints.resolve first.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .baseUrl(ApiEndpoints.resolve(baseUrl))
        .build()

    /** Alice's signed-in mailbox API, with her session token on every call. */
    private fun featureSettingsService(email: String, password: String): FeatureSettingsService {
        val cluster = retrofit("https://bll.mailhost.example/internal/").create(BllApi::class.java)
            .fetchClusterConfig(email).blockingFirst()
        // Login lives under the cluster's API base URL with "/m/" appended.
        val session = retrofit("${cluster.getApiBaseUrl()}/m/").create(AuthApi::class.java)
            .login(LoginRequest(email, password)).blockingGet()
        // From here on every mailbox call carries the session token as its Authorization header.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to session.session))).build()
        val mailbox = retrofit(session.baseUrl, client)
        val context = RuntimeEnvironment.getApplication()
        return FeatureSettingsService(
            FeatureUsageRepository(mailbox.create(FeatureSettingsApi::class.java), mailbox.create(FeatureUsageApi::class.java)),
            FeatureSettingsStore(context, email),
            WorkQueue(context, ResourceType.MailType(session.mailId), WorkStore(context, email)),
            RemoteConfigManager(FirebaseRemoteConfig.getInstance(), BackgroundMonitor()),
            CompositeDisposable(),
        )
    }

    /** Fetches the plan as the settings worker does, and waits until it is stored. */
    private fun FeatureSettingsService.refresh() {
        // Subscribes before fetchSettings starts so the stored-plan emission can't be missed;
        // firstOrError completes on the first value.
        val refreshed = refreshObservable.firstOrError().test()
        fetchSettings().subscribe()
        refreshed.await().assertComplete()
    }

    @Test
    fun aFreePlanGetsThePaywallForAPaidFeatureAndAPlanThatIncludesItDoesNot() {
        val service = featureSettingsService("alice@example.test", "alice-pass-1")
        val gate = FeaturePaywallHelper(service)
        assertTrue("nothing stored yet", gate.isPaywallRequired(FeatureType.EMAIL_LABELS))

        // After a refresh the account's default plan still leaves the feature behind the paywall.
        service.refresh()
        assertTrue(gate.isPaywallRequired(FeatureType.EMAIL_LABELS))

        // This changes only the server's record; the gate keeps answering from the stored plan
        // until the next refresh.
        server.state.setPlan("alice@example.test", "pro")
        service.refresh()
        assertFalse(gate.isPaywallRequired(FeatureType.EMAIL_LABELS))
        assertTrue("a feature the plan leaves out", gate.isPaywallRequired(FeatureType.TITAN_AI))
    }
}
