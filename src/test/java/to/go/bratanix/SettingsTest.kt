/*
 * Robolectric tests of SettingsActivity against the StandInBackend rule. openSettings sets up
 * home, waits for the inbox, opens the drawer and taps Settings. It then pauses home, sets up
 * settings from the intent home started, and only then stops home; homeController is kept so a
 * test can bring home back later. The local tap finds a shown TextView by its exact text, clicks
 * it as an item of its AdapterView or through its nearest clickable ancestor, and then idles the
 * main looper. The tests cover the settings rows, a left-swipe choice applied to a real swipe on
 * the thread list, and turning conversation view off in the backend's preferences.
 */
package to.go.bratanix

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import android.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R
import org.junit.Assert.assertEquals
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
 * Settings as the app opens them: alice signs in, opens the drawer from the mail list's toolbar and
 * taps Settings; the mailbox settings list their rows, swipe actions store the choice the mail
 * list's swipe does, and conversation view switches through its confirm dialog on the backend.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val server = StandInBackend()
    private lateinit var home: Activity

    private fun Activity.texts() = window.decorView.shownTexts()

    private fun tap(root: View, text: String) {
        // first() throws if no shown TextView has exactly this text. Comparing toString() makes
        // styled text match as plain text.
        var view: View? = root.views().first { it.isShown && (it as? TextView)?.text?.toString() == text }
        // A row of a dialog's list is picked through its list.
        (view!!.parent as? AdapterView<*>)?.let { list -> list.performItemClick(view, list.getPositionForView(view), 0) }
            ?: run {
                // Climbs from the text to the first clickable ancestor. If there is none, view
                // ends up null and the !! throws.
                while (view != null && !view!!.isClickable) view = view!!.parent as? View
                view!!.performClick()
            }
        // Idling runs the work the click posted, so its effects are visible to the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Kept as a field so the conversation-view test can restart home after destroying settings.
     */
    private lateinit var homeController: ActivityController<HomeActivity>

    /** Signs alice in, opens home, then the drawer's Settings (home stops behind it). */
    private fun openSettings(): ActivityController<SettingsActivity> {
        homeController = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        home = homeController.get()
        waitFor("the inbox") { "Lunch on Friday?" in home.texts() }
        home.window.decorView.views().first { it.contentDescription == "Open navigation drawer" && it.isShown }.performClick()
        tap(home.window.decorView, "Settings")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        // Home is paused before settings is created, and stopped only after settings is set up (in
        // also), in the order the system uses.
        homeController.pause()
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { homeController.stop() }
    }

    @Test
    fun settingsListTheMailboxRowsAndAboutOpens() {
        val settings = openSettings().get()
        waitFor("the rows") { settings.texts().containsAll(listOf("Conversation view", "Swipe actions", "About")) }
        tap(settings.window.decorView, "About")
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun theChosenLeftSwipeIsWhatTheMailListSwipeDoes() {
        val settings = openSettings().get()
        waitFor("the rows") { "Swipe actions" in settings.texts() }
        tap(settings.window.decorView, "Swipe actions")
        waitFor("the swipe rows") { "Swipe left" in settings.texts() }
        tap(settings.window.decorView, "Swipe left")
        // The choices come up in a dialog. getLatestDialog returns the one shown most recently,
        // and tap picks "Delete" through its list.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        waitFor("the choice shown") { "Delete" in settings.texts() }
        assertEquals("Swipe actions", settings.findViewById<Toolbar>(R.id.toolbar).title)
        // Back leaves the swipe subpage, and the toolbar title goes from "Swipe actions" back to
        // "Settings".
        settings.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Settings", settings.findViewById<Toolbar>(R.id.toolbar).title)

        // Swiping the first row to the left now deletes it: the server moves it to Trash.
        val list = home.findViewById<RecyclerView>(R.id.threadList)
        val row = list.getChildAt(0)
        // The touch stays at the vertical middle of the first row throughout.
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // The events run down near the right edge (width - 10), move to half the width, move to x
        // = 5, and lift at 5. All four share down time and event time t.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to list.width - 10f, MotionEvent.ACTION_MOVE to list.width / 2f,
            MotionEvent.ACTION_MOVE to 5f, MotionEvent.ACTION_UP to 5f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        waitFor("the thread in Trash") { server.state.messagesIn("alice@example.test", "TRASH").any { it.subject == "Lunch on Friday?" } }
    }

    @Test
    fun conversationViewOffIsKeptOnTheBackendAndTheInboxShowsSingleMessages() {
        val controller = openSettings()
        val settings = controller.get()
        waitFor("the rows") { settings.texts().containsAll(listOf("Conversation view", "on")) }
        tap(settings.window.decorView, "Conversation view")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.views().filterIsInstance<Button>().first { it.text == "Turn off" }.performClick()
        val session = server.state.requireSession(server.state.login("alice@example.test", "alice-pass-1")["session"].asString)
        waitFor("the preferences patched") { server.state.preferences(session)["threadedView"]?.asBoolean == false }
        waitFor("the row to say off") { "off" in settings.texts() }

        // Back home, the inbox lists its messages one by one: Carol's report without alice's reply.
        controller.pause().stop().destroy()
        homeController.restart().resume()
        val rows = home.findViewById<RecyclerView>(R.id.threadList)
        // Collects the texts of each direct child of the list and returns the first row whose
        // texts include the subject, or null if none does.
        fun row(subject: String) = rows.views().filter { it.parent == rows }.map { it.views().mapNotNull { v -> (v as? TextView)?.text?.toString() } }
            .firstOrNull { subject in it }
        waitFor("the inbox as single messages") { row("Quarterly report")?.contains("Carol Cole") == true && row("Lunch on Friday?") != null }
        // Keeping only these two strings checks that the row holds the sender and then the
        // subject, each exactly once.
        assertEquals(listOf("Carol Cole", "Quarterly report"), row("Quarterly report")!!.filter { it == "Carol Cole" || it == "Quarterly report" })
        // No text in the row starts with alice's reply, so the report is listed without it.
        assertTrue(row("Quarterly report")!!.none { it.startsWith("Thanks Carol") })
    }
}
