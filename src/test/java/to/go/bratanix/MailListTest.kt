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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The Mail tab's own jobs, as alice does them after signing in: picking a folder in the drawer,
 * swiping a thread to archive it, and searching her mail.
 */
@RunWith(RobolectricTestRunner::class)
class MailListTest {
    @get:Rule val server = StandInBackend()

    private fun waitFor(what: String, done: () -> Boolean) = to.go.bratanix.waitFor(what, 60_000, done)

    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = shown(view).filterIsInstance<TextView>().map { it.text.toString() }

    private lateinit var homeScreen: ActivityController<HomeActivity>

    /** Alice signs in; home shows her inbox. */
    private fun signIn(): HomeActivity {
        homeScreen = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice(60_000)).setup()
        val home = homeScreen.get()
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
        // The dialog's title, once.
        assertEquals(1, texts(dialog.window!!.decorView).count { it == "Add folder" })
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

    /**
     * Search finds lunch; in conversation view a query lists threads as the Inbox does ("report": one
     * row for Carol's report and alice's reply), and one that matches nothing says so.
     */
    @Test
    fun searchingLunchShowsTheLunchThread() {
        val home = signIn()
        home.findViewById<View>(R.id.nav_search_item)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, opened.component?.className)
        // The search field hands its query on as the platform's search intent.
        val screen = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(opened).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch")).setup()
        val search = screen.get()
        waitFor("the search result") { "Lunch on Friday?" in texts(search.window.decorView) }
        assertFalse("Photos from the weekend" in texts(search.window.decorView))
        assertFalse("No results" in texts(search.window.decorView))

        screen.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "report"))
        val rows = search.findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor("the report") { "Quarterly report" in texts(rows) }
        assertEquals(1, rows.childCount)
        assertFalse("Re: Quarterly report" in texts(rows))

        screen.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzzqqq"))
        waitFor("no results") { "No results" in texts(search.window.decorView) }
        assertEquals(0, rows.childCount)
    }

    /** Taps the row of [subject] in the list; gives the message screen the app opens for it, over home. */
    private fun openRow(home: HomeActivity, subject: String): ActivityController<MessageActivity> {
        waitFor(subject) { subject in texts(home.findViewById(R.id.threadList)!!) }
        shown(home.findViewById(R.id.threadList)!!).filterIsInstance<TextView>().first { it.text.toString() == subject }
            .let { row -> generateSequence<View>(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.last { it.component?.className == MessageActivity::class.java.name }
        homeScreen.pause().stop()
        return Robolectric.buildActivity(MessageActivity::class.java, intent).setup()
    }

    /** The message screen [action] was taken on closes (by itself, or by back); home shows again. */
    private fun ActivityController<MessageActivity>.act(action: Int, back: Boolean = false) {
        // Only an item that is shown and enabled can be picked (performIdentifierAction reaches hidden ones too).
        val menu = get().findViewById<android.widget.Toolbar>(R.id.toolbar)!!.menu
        assertTrue("${menu.findItem(action).title} is offered", menu.findItem(action).run { isVisible && isEnabled })
        menu.performIdentifierAction(action, 0)
        if (back) get().finish() else assertTrue(get().isFinishing)
        pause().stop().destroy()
        homeScreen.start().resume()
    }

    /**
     * A thread reported as spam is restored from the Spam folder: the Spam list fetched while the restore
     * waits out its undo time shows it there still, and once the stand-in has it back, so does the Inbox.
     */
    @Test
    fun aThreadRestoredFromSpamComesBackToTheInbox() {
        val home = signIn()
        openRow(home, "Lunch on Friday?").act(R.id.action_report_spam)
        waitFor("the stand-in to have it in spam") { server.state.messagesIn("alice@example.test", "SPAM").any { it.subject == "Lunch on Friday?" } }
        pickInDrawer(home, "Spam")
        openRow(home, "Lunch on Friday?").act(R.id.action_restore, back = true)
        waitFor("the stand-in to have it in the inbox") { server.state.messagesIn("alice@example.test", "INBOX").any { it.subject == "Lunch on Friday?" } }
        waitFor("the thread to leave the Spam list") { "Lunch on Friday?" !in texts(home.findViewById(R.id.threadList)!!) }
        pickInDrawer(home, "Inbox")
        waitFor("the thread in the inbox") { "Lunch on Friday?" in texts(home.findViewById(R.id.threadList)!!) }
    }

    /**
     * Delete on a thread opened from the Trash deletes it for good, on the stand-in too; only what was in
     * the Trash goes, as only what was in the Inbox went there: alice's reply stays in Sent.
     */
    @Test
    fun aThreadDeletedInTheTrashIsDeletedForGood() {
        val home = signIn()
        val report = server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == "Quarterly report" }
        openRow(home, "Quarterly report").act(R.id.action_trash)
        waitFor("the stand-in to have it in the trash") { server.state.messagesIn("alice@example.test", "TRASH").any { it.mid == report.mid } }
        pickInDrawer(home, "Trash")
        openRow(home, "Quarterly report").act(R.id.action_trash)
        waitFor("the stand-in to delete it") { server.state.messagesIn("alice@example.test", "TRASH").none { it.mid == report.mid } }
        waitFor("the trash to be empty") { "Quarterly report" !in texts(home.findViewById(R.id.threadList)!!) }
        assertTrue(server.state.messagesIn("alice@example.test", "SENT").any { it.threadId == report.threadId })
    }

    /**
     * The message screen offers what fits the folder it was opened from: no Restore in the Inbox, no
     * Archive in the Archive, no Report spam in Sent; Pin turns into Unpin, also when the pinned thread
     * is opened again.
     */
    @Test
    fun theMessageMenuFitsTheFolderAndAPinnedThreadOffersUnpin() {
        val home = signIn()
        fun ActivityController<MessageActivity>.menu() = get().findViewById<android.widget.Toolbar>(R.id.toolbar)!!.menu
        fun ActivityController<MessageActivity>.shows(action: Int) = menu().findItem(action).isVisible
        fun ActivityController<MessageActivity>.close() = get().finish().also { pause().stop().destroy(); homeScreen.start().resume() }

        val lunch = openRow(home, "Lunch on Friday?")
        assertFalse(lunch.shows(R.id.action_restore))
        assertTrue(lunch.shows(R.id.action_archive) && lunch.shows(R.id.action_report_spam))
        assertEquals("Pin", lunch.menu().findItem(R.id.action_pin).title.toString())
        lunch.menu().performIdentifierAction(R.id.action_pin, 0)
        waitFor("Unpin") { lunch.menu().findItem(R.id.action_pin).title.toString() == "Unpin" }
        lunch.close()
        val pinned = openRow(home, "Lunch on Friday?")
        waitFor("Unpin on the pinned thread") { pinned.menu().findItem(R.id.action_pin).title.toString() == "Unpin" }
        pinned.act(R.id.action_archive)

        waitFor("the stand-in to have it archived") { server.state.messagesIn("alice@example.test", "ARCHIVE").any { it.subject == "Lunch on Friday?" } }
        pickInDrawer(home, "Archive")
        val archived = openRow(home, "Lunch on Friday?")
        assertFalse(archived.shows(R.id.action_archive))
        assertTrue(archived.shows(R.id.action_restore))
        archived.close()
        pickInDrawer(home, "Sent")
        val sent = openRow(home, "Quarterly report")
        assertFalse(sent.shows(R.id.action_report_spam))
        assertTrue(sent.shows(R.id.action_archive))
    }
}
