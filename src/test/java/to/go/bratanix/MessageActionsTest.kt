package to.go.bratanix

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Instrumentation
import android.app.SearchManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toolbar
import androidx.fragment.app.DialogFragment
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import to.go.bratanix.appratings.RatingsStore
import to.go.bratanix.feature_paywall.FeaturePaywallDialogFragment
import unnamed.LoggedOutSessionStore
import to.go.bratanix.label.ManageLabelsFragment

/** The actions of an open thread (MessageActivity): its full body, move to a folder, labels; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
    @get:Rule val server = StandInBackend()

    private fun tap(root: View, text: String) {
        to.go.bratanix.tap(root, text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private lateinit var home: Activity

    private fun menu(screen: MessageActivity, id: Int) = screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    /** alice signs in and opens the thread [subject] of her inbox. */
    private fun openThread(subject: String): MessageActivity {
        home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        waitFor(subject) { home.window.decorView.views().any { it.isShown && (it as? TextView)?.text == subject } }
        tap(home.window.decorView, subject)
        val app = RuntimeEnvironment.getApplication()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == MessageActivity::class.java.name }
        return Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get().also { screen ->
            waitFor("the messages") { screen.model.messages.value?.getOrNull()?.isNotEmpty() == true }
        }
    }

    private fun inInbox(subject: String) = server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == subject }

    @Test
    fun theFullMessageShowsTheWholeBody() {
        val screen = openThread("Quarterly report")
        waitFor("the entry under the body") { "View full message" in screen.window.decorView.shownTexts() }
        tap(screen.window.decorView, "View full message")
        waitFor("the full body") { screen.supportFragmentManager.fragments.lastOrNull()?.view != null }
        val web = screen.supportFragmentManager.fragments.last().view!!.findViewById<WebView>(R.id.webview)
        waitFor("the body in the page") { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("I will read it tonight") == true }
        shadowOf(web).webViewClient.onPageFinished(web, null)
        waitFor("the page to be shown") { web.isShown }
    }

    @Test
    fun aThreadMovedToAFolderFromItsScreenGoesThereOnTheServer() {
        val screen = openThread("Lunch on Friday?")
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_move_to_folder, 0)
        waitFor("the folders") { (screen.supportFragmentManager.findFragmentByTag("move_to_folder") as? DialogFragment)?.dialog?.isShowing == true }
        val dialog = (screen.supportFragmentManager.findFragmentByTag("move_to_folder") as DialogFragment).dialog!!
        tap(dialog.window!!.decorView, "Archive")
        assertTrue(screen.isFinishing)
        waitFor("the move on the server", 30_000) {
            server.state.messagesIn("alice@example.test", "ARCHIVE").any { it.subject == "Lunch on Friday?" }
        }
    }

    /** Labels are a paid feature (the free plan gets the upgrade screen): on the paid plan a ticked label reaches the server. */
    @Test
    fun aLabelTickedOnTheThreadReachesTheServerOnThePaidPlan() {
        server.state.setPlan("alice@example.test", "pro")
        val screen = openThread("Photos from the weekend")
        screen.onLabelClick()
        waitFor("the labels") { screen.supportFragmentManager.fragments.any { it is ManageLabelsFragment && it.view?.isShown == true } }
        val labels = screen.supportFragmentManager.fragments.single { it is ManageLabelsFragment }.view!!
        waitFor("Work") { labels.views().any { it.isShown && (it as? TextView)?.text == "Work" } }
        tap(labels, "Work")
        tap(labels, "Save changes")
        waitFor("the label on the server", 30_000) { inInbox("Photos from the weekend").labelIds.size == 2 }
    }

    /** The inbox's pins on the server, as its folder listing gives them ("tpi" threads, "mpi" messages). */
    private fun inboxPins(kind: String) = server.state.folders(server.state.requireSession(server.state.login("alice@example.test", "alice-pass-1")["session"].asString))
        .getAsJsonArray("folders").map { it.asJsonObject }.single { it["type"].asString == "INBOX" }
        .getAsJsonObject("properties").getAsJsonObject("pinnedInfo").getAsJsonArray(kind).map { it.asJsonObject }

    @Test
    fun aThreadStarredAndPinnedOnItsScreenIsSoOnTheServer() {
        val screen = openThread("Lunch on Friday?")
        screen.findViewById<View>(R.id.icon_view).performClick()
        menu(screen, R.id.action_pin)
        waitFor("the star on the server", 30_000) { inInbox("Lunch on Friday?").starred }
        waitFor("the pin on the server") { inboxPins("tpi").any { it["tid"].asLong == inInbox("Lunch on Friday?").threadId } }
    }

    /** The Mail tab shows the undo snackbar of an archive made on the message screen; undone, the move never reaches the server. */
    @Test
    fun anArchiveUndoneFromTheMailTabsSnackbarStaysInTheInbox() {
        val screen = openThread("Lunch on Friday?")
        menu(screen, R.id.action_archive)
        assertTrue(screen.isFinishing)
        val snackbar = home.findViewById<View>(R.id.snackbar)
        waitFor("the undo snackbar") { "1 message moved to Archive" in snackbar.shownTexts() }
        waitFor("the thread to leave the inbox") { "Lunch on Friday?" !in home.findViewById<View>(R.id.threadList).shownTexts() }
        tap(snackbar, "Undo")
        waitFor("the thread back in the inbox") { "Lunch on Friday?" in home.findViewById<View>(R.id.threadList).shownTexts() }
        // Past the undo time (5 s) the stand-in still has it in the inbox.
        val until = System.currentTimeMillis() + 7_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(server.state.messagesIn("alice@example.test", "ARCHIVE").none { it.subject == "Lunch on Friday?" })
        }
    }

    /** On a plan with the priority inbox, Move to Priority asks (ChangeCategoryDialog) and moves the thread, and the menu then offers Other. */
    @Test
    fun aThreadMovedToPriorityOnThePaidPlanIsThereOnTheServer() {
        server.state.setPlan("alice@example.test", "pro")
        val screen = openThread("Lunch on Friday?")
        val actions = screen.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(actions.findItem(R.id.action_move_to_priority).isVisible)
        menu(screen, R.id.action_move_to_priority)
        waitFor("the category dialog") { (screen.supportFragmentManager.findFragmentByTag("change_category") as? DialogFragment)?.dialog?.isShowing == true }
        ((screen.supportFragmentManager.findFragmentByTag("change_category") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(actions.findItem(R.id.action_move_to_other).isVisible)
        assertFalse(actions.findItem(R.id.action_move_to_priority).isVisible)
        waitFor("the priority on the server", 30_000) { inInbox("Lunch on Friday?").priority }
    }

    /** Reminders are a paid feature: on the free plan the reminder icon of alice's sent reply brings up its paywall. */
    @Test
    fun theReminderIconOfASentReplyBringsUpItsPaywallOnTheFreePlan() {
        val screen = openThread("Quarterly report")
        val reminder = screen.findViewById<View>(R.id.reminder_icon)
        waitFor("the reminder icon") { reminder.isShown }
        reminder.performClick()
        waitFor("the paywall") { screen.supportFragmentManager.fragments.any { it is FeaturePaywallDialogFragment && (it as DialogFragment).dialog?.isShowing == true } }
        val paywall = screen.supportFragmentManager.fragments.single { it is FeaturePaywallDialogFragment } as DialogFragment
        assertTrue("Get follow-up reminders" in paywall.dialog!!.window!!.decorView.shownTexts())
    }

    /** On a plan with read receipts, the mark under alice's tracked reply opens its tracking detail: carol opened it. */
    @Test
    fun theReadReceiptMarkOfASentReplyOpensWhoOpenedIt() {
        server.state.setPlan("alice@example.test", "pro")
        val screen = openThread("Quarterly report")
        val mark = screen.findViewById<View>(R.id.read_receipt_icon)
        waitFor("the read-receipt mark") { mark.isShown }
        mark.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(AdvancedTrackingDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(AdvancedTrackingDetailActivity::class.java, opened).setup().get()
        waitFor("carol's open") { listOf("carol@example.test", "Opened the mail").all { it in detail.window.decorView.shownTexts() } }
    }

    /**
     * With conversation view off, actions go to the message (opened from a search result): opening it
     * marks it read, and a ticked label, a pin and the trash reach the server as message tasks
     * (ApplyMessageLabelTask through MessageSyncTaskHandler; the pin is the message's, not the thread's).
     */
    @Test
    fun withConversationViewOffTheMessageIsReadLabelledPinnedAndTrashed() {
        server.state.setPlan("alice@example.test", "pro")
        val session = server.state.requireSession(server.state.login("alice@example.test", "alice-pass-1")["session"].asString)
        server.state.updatePreferences(session, JsonObject().apply { addProperty("threadedView", false) })
        home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        // Search is opened from the inbox, as a person does: until the inbox is shown no folder is current, and Pin does nothing.
        waitFor("the inbox") { "Lunch on Friday?" in home.window.decorView.shownTexts() }
        home.findViewById<View>(R.id.nav_search_item)!!.performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(shadowOf(home).nextStartedActivity).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch")).setup().get()
        waitFor("the search result") { "Lunch on Friday?" in search.window.decorView.shownTexts() }
        tap(search.window.decorView, "Lunch on Friday?")
        val screen = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val lunch = inInbox("Lunch on Friday?")
        waitFor("read on the server", 30_000) { !lunch.unread }

        screen.onLabelClick()
        waitFor("the labels") { screen.supportFragmentManager.fragments.any { it is ManageLabelsFragment && it.view?.isShown == true } }
        val labels = screen.supportFragmentManager.fragments.single { it is ManageLabelsFragment }.view!!
        waitFor("Work") { "Work" in labels.shownTexts() }
        tap(labels, "Work")
        tap(labels, "Save changes")
        waitFor("the label on the server", 30_000) { lunch.labelIds.isNotEmpty() }

        menu(screen, R.id.action_pin)
        // On a timeout, say where the pins are.
        runCatching { waitFor("the message's pin on the server", 30_000) { inboxPins("mpi").any { it["mid"].asString == lunch.mid } } }
            .onFailure { throw IllegalStateException("${it.message}; the inbox's pins there: threads ${inboxPins("tpi")}, messages ${inboxPins("mpi")}", it) }
        menu(screen, R.id.action_trash)
        waitFor("the trash on the server", 30_000) { server.state.messagesIn("alice@example.test", "TRASH").any { it.mid == lunch.mid } }
    }

    /** After a day, the app's background check fetches the stand-in's rating checks; as they all pass, the message screen asks for a rating. */
    @Test
    fun theRatingPromptShowsWhenTheRatingChecksAskForIt() {
        server.state.setRatingChecks("alice@example.test", JsonParser.parseString("""[{"id": "active", "type": "strict", "status": true}]""") as JsonArray)
        val app = RuntimeEnvironment.getApplication()
        val created = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { created += activity }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        val homeIntent = signInAsAlice()
        // A day since the last check.
        RatingsStore(app, LoggedOutSessionStore(app).getSessionDir(1)).lastSavedTimestamp = System.currentTimeMillis() - 2 * 24 * 60 * 60_000L
        val controller = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup()
        // The app goes to the background: home stops, and the finished sign-in screens too.
        controller.pause().stop()
        created.filter { it !is HomeActivity }.forEach { Instrumentation().callActivityOnStop(it) }
        waitFor("the checks to be fetched") { RatingsStore(app, LoggedOutSessionStore(app).getSessionDir(1)).checks.isNotEmpty() }
        controller.start().resume()
        home = controller.get()
        waitFor("Lunch on Friday?") { "Lunch on Friday?" in home.window.decorView.shownTexts() }
        tap(home.window.decorView, "Lunch on Friday?")
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == MessageActivity::class.java.name }
        Robolectric.buildActivity(MessageActivity::class.java, intent).setup()
        waitFor("the rating prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Enjoying Mail? Rate it in the store" in prompt.window!!.decorView.shownTexts())
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(RatingsStore(app, LoggedOutSessionStore(app).getSessionDir(1)).checks.isEmpty())
    }
}
