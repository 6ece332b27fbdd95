package unnamed

import android.net.ConnectivityManager
import com.google.gson.JsonObject
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * Background work as the app joins it: signing a mailbox in (as LoginViewModel does) schedules the
 * fetch of its preferences; with the device offline the work waits, and run now it is made by the
 * worker factory of GotoApp's WorkManager configuration (AppWorkerFactory, then the mailbox's
 * MultiWorkerFactory), fetches the preferences from the backend and stores them.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val server = BackendServer().start().also { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it.url) }

    @After
    fun stopBackend() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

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
}
