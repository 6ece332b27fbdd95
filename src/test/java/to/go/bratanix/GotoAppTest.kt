package to.go.bratanix

import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import to.go.bratanix.login.LoginActivity
import unnamed.AppComponent
import unnamed.AppWorkerFactory
import unnamed.DaggerComponentProvider
import unnamed.injector

/**
 * The app's start: Robolectric boots the Application the manifest names, whose onCreate builds the
 * app graph and runs the start steps; the graph it built hands out one of each app-wide object, no
 * account's graph while nobody is signed in, and WorkManager's workers through AppWorkerFactory.
 */
@RunWith(RobolectricTestRunner::class)
class GotoAppTest {
    @get:Rule val server = StandInBackend()

    @Test
    fun startBuildsTheAppGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is GotoApp)
        val locator = app.injector()
        val graph = locator.repository as AppComponent
        assertSame(graph, (app as DaggerComponentProvider).repository)
        assertSame(graph.sessionsManager, graph.sessionsManager)
        assertFalse(graph.sessionsManager.hasSessions())
        assertNull(locator.dispatcher)
        assertNull(locator.clock)
        assertNull(graph.coreComponent().emailDatabase())
        assertNotNull(graph.coreComponent().userDatabase().openHelper.writableDatabase)
        assertTrue(graph.workerFactory() is AppWorkerFactory)
        assertEquals(graph.workerFactory(), (app as GotoApp).workManagerConfiguration.workerFactory)
        assertNotNull(WorkManager.getInstance(app))
    }

    /** The launcher's decision: with no stored session, home finishes and hands over to sign-in. */
    @Test
    fun withNoSessionHomeHandsOverToSignIn() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().get()
        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
