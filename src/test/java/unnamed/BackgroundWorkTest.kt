package unnamed

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.queueFetchLogs
import to.go.bratanix.HomeActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.account.changepassword.ChangePasswordActivity
import to.go.bratanix.push.FlockMailFirebaseMessagingService
import to.go.bratanix.signInAs
import to.go.bratanix.signInAsAlice
import to.go.bratanix.views
import to.go.bratanix.waitFor

/**
 * Background work as the app joins it: signing a mailbox in (as LoginViewModel does) schedules the
 * fetch of its preferences; with the device offline the work waits, and run now it is made by the
 * worker factory of GotoApp's WorkManager configuration (AppWorkerFactory, then the mailbox's
 * MultiWorkerFactory), fetches the preferences from the backend and stores them. Also the work
 * driven by the server: the partner's details, the base URLs, and the exception and log reports
 * that go to the webhooks of the remote config fetched from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    @get:Rule val server = StandInBackend()
    private val app get() = RuntimeEnvironment.getApplication()
    private val graph get() = app.injector().repository

    @Test
    fun signInSchedulesThePreferencesFetchThatRunsThroughTheAppsWorkerFactory() {
        val app = RuntimeEnvironment.getApplication()
        val graph = app.injector().repository
        val email = "alice@example.test"
        val region = graph.regionComponentRepository().fetchRegionComponents(email).blockingGet()
        val session = region.labelRepository.login(LoginRequest(email, "alice-pass-1")).blockingFirst()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        graph.sessionsManager.createMailSession(email, session, region.dataModuleHolder)
        val preferences = graph.sessionsManager.getMailSession(session.mailId)!!.getAccountPreferencesService()
        // Notifications turned off elsewhere (on the web) after this sign-in.
        server.state.updatePreferences(server.state.requireSession(session.session), JsonObject().apply { addProperty("notificationsDisabled", true) })
        assertTrue(preferences.isSyncEnabled())

        assertTrue(WorkManager.getInstance(app).runPendingWork() > 0)
        assertFalse(preferences.isSyncEnabled())
    }

    @Test
    fun signingInFetchesThePartnersDetailsThatTheDrawerFollows() {
        val intent = signInAs("erin@renew.test", "erin-pass-1")
        val partner = graph.sessionsManager.getMailSessions().single().getPartnerInfoManager()
        // renew.test's partner takes no feature requests (no cannyEnabled).
        waitFor("the partner's details") { !partner.isOptedIn() }
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        home.window.decorView.views().first { it.contentDescription == "Open navigation drawer" && it.isShown }.performClick()
        val drawer = home.window.decorView.views().filter { it.isShown }.filterIsInstance<TextView>()
        assertTrue(drawer.none { it.text.toString() == "Request a feature" })
        generateSequence<View>(drawer.first { it.text.toString() == "Change password" }) { it.parent as? View }.first { it.isClickable }.performClick()
        // The app's own form: the partner has no page of its own (the permission request went first).
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null }
        assertEquals(ChangePasswordActivity::class.java.name, opened.component!!.className)
        assertNull(opened.getStringExtra("CHANGE_PASSWORD_URL"))
    }

    @Test
    fun aSessionStoredWithoutBaseUrlsGetsThemFromTheRegionLookup() {
        val email = "alice@example.test"
        val region = graph.regionComponentRepository().fetchRegionComponents(email).blockingGet()
        val session = region.labelRepository.login(LoginRequest(email, "alice-pass-1")).blockingFirst()
        // A region answer without the base URLs: the session is stored with none.
        graph.sessionsManager.createMailSession(email, session, ClusterConfigResponse())
        val store = graph.sessionsManager.getMailSession(session.mailId)!!.getSessionStore()
        waitFor("the base URLs") { store.apiBaseUrl == server.url && store.bllBaseUrl == server.url }
    }

    @Test
    fun aStoredSessionThatCannotBeRebuiltIsReportedToTheExceptionWebhook() {
        signInAsAlice()
        waitFor("the remote config") { graph.remoteConfigManager().exceptionReportingConfig != null }
        val mailId = graph.sessionsManager.getMailIds().single()
        // Its token is lost from the stored session, so the next start cannot rebuild the session.
        graph.sessionsManager.getMailSession(mailId)!!.getSessionStore().session = ""
        graph.sessionsManager.recreateAllSessions()
        assertFalse(graph.sessionsManager.hasSessions())
        waitFor("the alert") { WorkManager.getInstance(app).runPendingWork(); server.state.reports.received("exceptions").isNotEmpty() }
        val alert = server.state.reports.received("exceptions").single()["flockml"].asString
        assertTrue(alert, "Corrupted session" in alert && "Failed to create session for mailId: $mailId" in alert)
        assertTrue(alert, server.state.logs.uploaded().all { it.fileId in alert })
    }

    @Test
    fun supportsFetchLogsActionSendsThisDevicesLogsToTheLogWebhook() {
        Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        waitFor("the remote config") { graph.remoteConfigManager().logsFlockWebhookUrl.isNotEmpty() }
        server.state.queueFetchLogs("alice@example.test", graph.firebaseInstallations().id.result)
        // Every mail push makes the mailbox sync its deltas (with home in front no notification shows).
        val push = JsonObject().apply { addProperty("mailId", graph.sessionsManager.getMailIds().single()) }
        Robolectric.setupService(FlockMailFirebaseMessagingService::class.java)
            .deliver(RemoteMessage.Builder("test").setData(mapOf("type" to "NEW_EMAIL", "payload" to push.toString())).build())
        waitFor("the logs") { WorkManager.getInstance(app).runPendingWork(); server.state.reports.received("logs").isNotEmpty() }
        val message = server.state.reports.received("logs").single()["flockml"].asString
        assertTrue(message, "alice@example.test" in message && "fetchLogs" in message)
        assertTrue(message, server.state.logs.uploaded().isNotEmpty() && server.state.logs.uploaded().all { it.fileId in message })
    }
}
