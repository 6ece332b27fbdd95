package to.go.bratanix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import email.titan.app.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import unnamed.ApiEndpoints
import to.go.bratanix.login.LoginActivity

/**
 * Sign-in to the inbox, as the app joins it: alice signs in on the login screen (address, then
 * password) against the backend stand-in, the app opens home, and its Mail tab lists the threads
 * the stand-in holds in her inbox (fetched on a first sign-in, when no folder is stored yet).
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val server = BackendServer().start().also { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it.url) }

    @After
    fun stopBackend() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until [done] holds, letting background work (network, database) finish. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aliceSignsInAndSeesHerInbox() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.email_field)!!.text = "alice@example.test"
        login.findViewById<View>(R.id.submit_button)!!.performClick()
        val password = login.findViewById<TextView>(R.id.extra_field)!!
        waitFor("the password step") { password.visibility == View.VISIBLE }
        password.text = "alice-pass-1"
        login.findViewById<View>(R.id.submit_button)!!.performClick()
        var next: Intent? = null
        waitFor("home to be opened") { shadowOf(login).nextStartedActivity?.also { next = it } != null }

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        waitFor("the inbox's threads") {
            texts(home.window.decorView).containsAll(listOf("Lunch on Friday?", "Photos from the weekend"))
        }
        // Each row binds its sender and snippet too; the draft "Trip plans" is not in the inbox.
        val shown = texts(home.window.decorView)
        assertTrue(shown.containsAll(listOf("Bob Baker", "Dad", "Hi Alice, are you free for lunch on Friday at noon? Bob")))
        assertTrue(shown.none { it == "Trip plans" })
    }
}
