package to.go.bratanix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toolbar
import androidx.fragment.app.DialogFragment
import email.titan.app.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import to.go.bratanix.label.ManageLabelsFragment
import unnamed.ApiEndpoints

/** The actions of an open thread (MessageActivity): its full body, move to a folder, labels; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer().start()
        System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun stopBackend() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun tap(root: View, text: String) {
        val view = root.views().first { it.isShown && (it as? TextView)?.text == text }
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** alice signs in and opens the thread [subject] of her inbox. */
    private fun openThread(subject: String): MessageActivity {
        val home: Activity = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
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
        val message = screen.model.messages.value!!.getOrThrow().first().message
        screen.viewFullMsgClickListener(message.messageId, message.headers.messageHeaderId, false)
        waitFor("the full body") { screen.supportFragmentManager.fragments.lastOrNull()?.view != null }
        val web = screen.supportFragmentManager.fragments.last().view!!.findViewById<WebView>(R.id.webview)
        waitFor("the body in the page") { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("the quarterly report is ready for review") == true }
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
}
