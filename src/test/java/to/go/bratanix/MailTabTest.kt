package to.go.bratanix

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toolbar
import androidx.preference.PreferenceManager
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
import org.robolectric.shadows.ShadowDialog
import standin.backend.setDnsRecord
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.ComposerJsInterface
import unnamed.ThreadListAdapter

/**
 * The Mail tab's menu, selection bar, nudge, banners, swipe choices, labels and Add folder, as a
 * seed account uses them after signing in (the banners' and nudge's accounts are the seed's dave,
 * erin and frank, whose data calls for them).
 */
@RunWith(RobolectricTestRunner::class)
class MailTabTest {
    /**
     * Tests read server.state to learn what the backend holds, and change it to set up a case.
     */
    @get:Rule val server = StandInBackend()

    /**
     * Hands every wait in this class to the package's waitFor with a 60 000 ms limit.
     */
    private fun waitFor(what: String, done: () -> Boolean) = to.go.bratanix.waitFor(what, 60_000, done)

    /**
     * Takes the last dialog that is still showing, so an earlier dismissed dialog is never
     * mistaken for the current one; returns null when none is open.
     */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * Finds the first shown TextView with exactly this text, then walks up through its parents
     * (starting with the text itself) to the first clickable view and clicks it, since a row or
     * button often takes the click on a container. Throws NoSuchElementException if there is no
     * such text or no clickable ancestor.
     */
    private fun tap(root: View, text: String) =
        generateSequence(root.views().first { it.isShown && (it as? TextView)?.text?.toString() == text }) { it.parent as? View }
            .first { it.isClickable }.performClick()

    /**
     * With the defaults, alice signs in. Waiting for shows means the account's first inbox has
     * landed before the test acts.
     */
    private fun signIn(email: String = "alice@example.test", password: String = "alice-pass-1", shows: String = "Lunch on Friday?"): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAs(email, password, 60_000)).setup().get()
        waitFor("the inbox") { shows in home.window.decorView.shownTexts() }
        return home
    }

    /** The next screen [home] opened of class [screen] (other intents, such as a permission request, are passed over). */
    private fun opened(home: HomeActivity, screen: Class<*>): Intent {
        // found is set from inside the wait's condition, because the intent is only seen while
        // polling.
        var found: Intent? = null
        waitFor("${screen.simpleName} to be opened") {
            // nextStartedActivity removes each intent as it reads it, so earlier intents of other
            // classes are consumed. generateSequence stops at the first null, which is when the
            // queue is empty.
            generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }?.also { found = it } != null
        }
        return found!!
    }

    /**
     * While threads are selected, this reads the selection bar's menu, so one helper serves both
     * menus.
     */
    private fun toolbarMenu(home: HomeActivity) = home.window.decorView.views().filterIsInstance<Toolbar>().first { it.isShown }.menu

    /** The row of the list that shows [subject]. */
    private fun row(home: HomeActivity, subject: String): View {
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        // Only rows that are laid out are children of the RecyclerView, so the subject must be on
        // screen; first throws otherwise.
        return (0 until list.childCount).map(list::getChildAt).first { subject in it.shownTexts() }
    }

    private fun swipeRight(home: HomeActivity, subject: String) {
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        val row = row(home, subject)
        // row.top is measured from the list, so y is the row's middle in the list's coordinates,
        // which is what events dispatched to the list use: for a top of 200 and a height of 120, y
        // is 260.
        val y = (row.top + row.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        // Down at x 10, a short move to 40 to start the drag, then a move and up at 80% of the
        // width (864 on a 1080-pixel list). All four events share one down time and one event
        // time.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to list.width * 0.8f,
            MotionEvent.ACTION_UP to list.width * 0.8f).forEach { (action, x) ->
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    @Test
    fun theMenuOpensTheSwitcherTheOpenedByListAndThePlans() {
        val home = signIn()
        home.findViewById<View>(R.id.action_switch_account)!!.performClick()
        waitFor("the account switcher") { dialog()?.let { "My accounts" in it.window!!.decorView.shownTexts() } == true }
        // Dismissing the switcher keeps it from answering later dialog() lookups.
        dialog()!!.dismiss()
        // Carol opened alice's tracked reply: the entry shows the unseen dot, and opens the "Opened by" list.
        waitFor("the unseen dot") { home.findViewById<View>(R.id.unseen_dot)?.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.action_read_receipts)!!.performClick()
        // Only checks that the screen was started; the intent itself is not used.
        opened(home, GlobalReadReceiptsActivity::class.java)
        // On the free plan there is a plan to upgrade to.
        waitFor("the upgrade entry") { toolbarMenu(home).findItem(R.id.action_upgrade)?.isVisible == true }
        toolbarMenu(home).performIdentifierAction(R.id.action_upgrade, 0)
        val upgrade = opened(home, UpgradePlanActivity::class.java)
        assertEquals("mobile_jumplist", upgrade.getStringExtra("source_hook"))
    }

    @Test
    fun twoSelectedThreadsAreArchivedOnTheServerAndTheirMessagesCounted() {
        val home = signIn()
        // A tap on the avatar selects the row instead of opening it; the second tap adds to the
        // selection, and the toolbar then offers Archive.
        row(home, "Lunch on Friday?").findViewById<View>(R.id.avatar)!!.performClick()
        row(home, "Photos from the weekend").findViewById<View>(R.id.avatar)!!.performClick()
        waitFor("the selection's menu") { toolbarMenu(home).findItem(R.id.action_archive) != null }
        toolbarMenu(home).performIdentifierAction(R.id.action_archive, 0)
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        waitFor("both to leave the list") { list.shownTexts().none { it == "Lunch on Friday?" || it == "Photos from the weekend" } }
        assertTrue("Quarterly report" in list.shownTexts())
        // Neither thread's messages were stored before (none was opened): the undo snackbar counts them all the same.
        waitFor("the undo snackbar") { "2 messages moved to Archive" in home.findViewById<View>(R.id.snackbar)!!.shownTexts() }
        waitFor("the stand-in to archive both") {
            server.state.messagesIn("alice@example.test", "ARCHIVE").map { it.subject }.containsAll(listOf("Lunch on Friday?", "Photos from the weekend"))
        }
        // The menu is the list's own again.
        assertTrue(toolbarMenu(home).findItem(R.id.action_archive) == null)
    }

    @Test
    fun theMailboxesNudgeLeadsToTheAdminPanel() {
        val home = signIn("dave@shop.test", "dave-pass-1", "Your order")
        // The nudge comes up on the tab once the nudge info (fetched in the background) asks for it.
        waitFor("the nudge") {
            // Each poll taps the Mail item again, so a nudge whose info arrives after the first
            // tap still gets a visit to the tab to appear on.
            home.findViewById<View>(R.id.nav_mail_item)!!.performClick()
            dialog()?.let { "support@shop.test" in it.window!!.decorView.shownTexts() } == true
        }
        val nudge = dialog()!!
        tap(nudge.window!!.decorView, "Continue")
        // Runs the posted dismiss before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(nudge.isShowing)
        // Robolectric only records starts, so the panel is built from the captured intent.
        val panel = Robolectric.buildActivity(AdminPanelActivity::class.java, opened(home, AdminPanelActivity::class.java)).setup().get()
        waitFor("the admin panel") { "Create mailboxes" in panel.window.decorView.shownTexts() }
    }

    @Test
    fun theStorageFullBannerLeadsToThePlans() {
        val home = signIn("frank@example.test", "frank-pass-1", "Big files")
        val banner = home.findViewById<View>(R.id.top_banner_view)!!
        waitFor("the storage banner") { "Your storage is full. New mails cannot be received." in banner.shownTexts() }
        tap(banner, "Upgrade")
        assertEquals("storage_banner", opened(home, UpgradePlanActivity::class.java).getStringExtra("source_hook"))
    }

    @Test
    fun theRenewalBannerLeadsToTheAdminPanel() {
        val home = signIn("erin@renew.test", "erin-pass-1", "Renewal")
        val banner = home.findViewById<View>(R.id.top_banner_view)!!
        waitFor("the renewal banner") { banner.shownTexts().any { "renew.test" in it } }
        tap(banner, "Renew mail")
        assertEquals("AUTO_RENEW_BANNER", opened(home, AdminPanelActivity::class.java).getStringExtra("type"))
    }

    @Test
    fun theDnsBannerTellsOfTheWrongRecordAndGoesOnceTheRecordsAreRight() {
        val home = signIn("dave@shop.test", "dave-pass-1", "Your order")
        val banner = home.findViewById<View>(R.id.top_banner_view)!!
        waitFor("the DNS banner") { banner.shownTexts().any { it.startsWith("Incoming mail isn't set up") } }
        tap(banner, "Learn more")
        var page: Intent? = null
        // Learn more opens the page as an ACTION_VIEW intent; any other intents queued before it
        // are drained.
        waitFor("a page to be opened") { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.also { page = it } != null }
        assertEquals("/help/dns/mx", page!!.data!!.path)
        // readText fetches the opened address over HTTP; the page names shop.test's MX record.
        assertTrue(java.net.URL(page!!.dataString).readText().contains("The MX record of shop.test"))
        server.state.setDnsRecord("shop.test", "mx", "mx.mail.stand-in")
        tap(banner, "Check again")
        waitFor("the banner to go") { banner.shownTexts().isEmpty() }
    }

    @Test
    fun theComposerWarnsWithTheDnsDialogOnceBeforeSending() {
        val home = signIn("dave@shop.test", "dave-pass-1", "Your order")
        waitFor("the DNS banner") { home.findViewById<View>(R.id.top_banner_view)!!.shownTexts().isNotEmpty() }
        home.findViewById<View>(R.id.compose_button)!!.performClick()
        val composer = Robolectric.buildActivity(ComposerActivity::class.java, opened(home, ComposerActivity::class.java)).setup().get()
        val screen = composer.window.decorView
        waitFor("the editor") { screen.views().any { it is WebView } }
        // single throws unless exactly one EditText has this hint.
        fun field(hint: String) = screen.views().filterIsInstance<EditText>().single { it.hint == hint }
        field("To").setText("carol@example.test,")
        field("Subject").setText("Records")
        val editor = screen.views().filterIsInstance<WebView>().single()
        // Robolectric's WebView runs no JavaScript. So the test fires the page-load callbacks,
        // loads the last URL again, and calls the interface registered as "Android" itself,
        // handing it the body the page would report.
        shadowOf(editor).performSuccessfulPageLoadClientCallbacks()
        editor.loadUrl(shadowOf(editor).lastLoadedUrl)
        (shadowOf(editor).getJavascriptInterface("Android") as ComposerJsInterface).initialBodyLoaded("<p>The records are on their way.</p>")
        // Lets the work posted by the bridge run before Send is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val send = screen.views().single { it.contentDescription == "Send" }
        send.performClick()
        waitFor("the DNS dialog") { dialog()?.let { "Incoming mail isn't set up" in it.window!!.decorView.shownTexts() } == true }
        tap(dialog()!!.window!!.decorView, "Cancel")
        send.performClick()
        waitFor("the mail to carol") { server.state.messagesIn("carol@example.test", "INBOX").any { it.subject == "Records" } }
    }

    @Test
    fun aPinSwipePinsTheThread() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // commit writes at once, before signIn builds home, so the right swipe is read as "pin".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.settings_right_swipe_key), "pin").commit()
        val home = signIn()
        swipeRight(home, "Photos from the weekend")
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        waitFor("the thread pinned") {
            (list.adapter as ThreadListAdapter).currentList.orEmpty().filterNotNull().any { it.thread.subject == "Photos from the weekend" && it.isPinned }
        }
    }

    @Test
    fun aLabelInTheDrawerListsItsThreads() {
        // Put on the pro plan before sign-in, so the first load already uses it.
        server.state.setPlan("alice@example.test", "pro")
        val home = signIn()
        // The first shown ImageButton, in the order views() gives, is taken as the drawer's
        // toggle.
        shown(home).filterIsInstance<android.widget.ImageButton>().first().performClick()
        val drawer = home.findViewById<View>(R.id.folderList)!!
        waitFor("the label in the drawer") { "Family" in drawer.shownTexts() }
        tap(drawer, "Family")
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        waitFor("the label's thread only") { list.shownTexts().let { "Photos from the weekend" in it && "Lunch on Friday?" !in it } }
    }

    @Test
    fun anEmptyFolderNameCannotBeSent() {
        val home = signIn()
        shown(home).filterIsInstance<android.widget.ImageButton>().first().performClick()
        val drawer = home.findViewById<View>(R.id.folderList)!!
        waitFor("Add folder in the drawer") { "Add folder" in drawer.shownTexts() }
        tap(drawer, "Add folder")
        waitFor("the add-folder dialog") { dialog()?.findViewById<View>(R.id.positive_button) != null }
        val add = dialog()!!.findViewById<View>(R.id.positive_button)!!
        // Add starts disabled. It stays disabled for a name of only spaces and is enabled once the
        // name has visible text; each idle lets the work posted by the text change run before
        // isEnabled is read.
        assertFalse(add.isEnabled)
        dialog()!!.findViewById<TextView>(R.id.folder_name_input)!!.text = "  "
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(add.isEnabled)
        dialog()!!.findViewById<TextView>(R.id.folder_name_input)!!.text = "Receipts"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(add.isEnabled)
    }

    /**
     * isShown is true only when the view and every ancestor are visible and the view is attached
     * to a window, so views under a hidden parent drop out.
     */
    private fun shown(home: HomeActivity) = home.window.decorView.views().filter { it.isShown }
}
