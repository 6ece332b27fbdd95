package to.go.bratanix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in to the inbox, as the app joins it: alice signs in on the login screen (address, then
 * password) against the backend stand-in, the app opens home, and its Mail tab lists the threads
 * the stand-in holds in her inbox (fetched on a first sign-in, when no folder is stored yet).
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    @get:Rule val server = StandInBackend()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aliceSignsInAndSeesHerInbox() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice(60_000)).setup().get()
        waitFor("the inbox's threads", 60_000) {
            texts(home.window.decorView).containsAll(listOf("Lunch on Friday?", "Photos from the weekend"))
        }
        // Each row binds its sender and snippet too; the draft "Trip plans" is not in the inbox.
        val shown = texts(home.window.decorView)
        assertTrue(shown.containsAll(listOf("Bob Baker", "Dad", "Hi Alice, are you free for lunch on Friday at noon? Bob")))
        assertTrue(shown.none { it == "Trip plans" })
    }
}
