package to.go.bratanix

import android.app.SearchManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import unnamed.ApiEndpoints

/**
 * The Mail tab's own jobs, as alice does them after signing in: picking a folder in the drawer,
 * swiping a thread to archive it, and searching her mail.
 */
@RunWith(RobolectricTestRunner::class)
class MailListTest {
    private val server = BackendServer().start().also { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it.url) }

    @After
    fun stopBackend() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) = to.go.bratanix.waitFor(what, 60_000, done)

    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = shown(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** Alice signs in; home shows her inbox. */
    private fun signIn(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice(60_000)).setup().get()
        waitFor("the inbox") { "Lunch on Friday?" in texts(home.window.decorView) }
        return home
    }

    @Test
    fun pickingSentInTheDrawerShowsTheSentThreadAndAFolderCanBeAdded() {
        val home = signIn()
        // With threads in the list, the empty-folder text stays hidden.
        assertFalse("No conversations" in texts(home.window.decorView))
        pickInDrawer(home, "Sent")
        // The sent reply is in the "Quarterly report" thread; the inbox's other threads leave the list.
        waitFor("the sent folder's thread only") {
            texts(home.findViewById(R.id.threadList)!!).let { "Quarterly report" in it && "Lunch on Friday?" !in it }
        }

        pickInDrawer(home, "Add folder")
        waitFor("the add-folder dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.folder_name_input)!!.text = "Receipts"
        dialog.findViewById<View>(R.id.positive_button)!!.performClick()
        // The drawer lists the folder as the stand-in made it (FolderService stores its answer).
        pickInDrawer(home, "Receipts")
        waitFor("the new, empty folder") { "No conversations" in texts(home.window.decorView) }
    }

    @Test
    fun swipingAThreadRightArchivesIt() {
        val home = signIn()
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        val row = shown(list).filterIsInstance<TextView>().first { it.text.toString() == "Lunch on Friday?" }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val listAt = IntArray(2).also { list.getLocationInWindow(it) }
        val y = (at[1] - listAt[1] + row.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to list.width * 0.8f,
            MotionEvent.ACTION_UP to list.width * 0.8f).forEach { (action, x) ->
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // The move is made on the device at once: the row leaves the list before the stand-in gets
        // the archive (sent after the 5 s undo time), not with a later sync.
        waitFor("the thread to leave the list") { "Lunch on Friday?" !in texts(list) }
        assertFalse(server.state.messagesIn("alice@example.test", "ARCHIVE").any { it.subject == "Lunch on Friday?" })
        waitFor("the stand-in to move it to the archive") {
            server.state.messagesIn("alice@example.test", "ARCHIVE").any { it.subject == "Lunch on Friday?" }
        }
    }

    @Test
    fun searchingLunchShowsTheLunchThread() {
        val home = signIn()
        home.findViewById<View>(R.id.nav_search_item)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, opened.component?.className)
        // The search field hands its query on as the platform's search intent.
        val search = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(opened).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch")).setup().get()
        waitFor("the search result") { "Lunch on Friday?" in texts(search.window.decorView) }
        assertFalse("Photos from the weekend" in texts(search.window.decorView))
    }
}
