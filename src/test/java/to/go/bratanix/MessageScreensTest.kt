package to.go.bratanix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import android.util.Base64
import email.titan.app.R
import androidx.work.WorkManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ComposerJsInterface

/**
 * Reading a message and writing one, on the screens as the app opens them: a thread of the Mail tab opens
 * MessageActivity, its compose button ComposerActivity; after signing in on LoginActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MessageScreensTest {
    @get:Rule val server = StandInBackend()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: Activity

    /** alice signs in on the sign-in screen; the app then opens home, whose Mail tab lists her inbox. */
    @Before
    fun signIn() {
        home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** The screen the app asked for last of those it started (home also asks the system for a permission). */
    private fun <T : Activity> open(screen: Class<T>): T {
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == screen.name }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun views(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View) = views(root).mapNotNull { (it as? TextView)?.text?.toString() }

    /** The web view's page finishes loading, as on a device (Robolectric's WebView loads nothing by itself). */
    private fun pageLoaded(web: WebView) {
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(shadowOf(web).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMessageOfTheInboxIsReadAndANewOneIsSent() {
        idleUntil { "Lunch on Friday?" in texts(home.window.decorView) }
        val row = views(home.window.decorView).single { (it as? TextView)?.text == "Lunch on Friday?" }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val message = open(MessageActivity::class.java).window.decorView
        idleUntil { "Bob Baker" in texts(message) }
        assertTrue("Lunch on Friday?" in texts(message))
        val body = message.findViewById<WebView>(R.id.webView)
        pageLoaded(body)
        val script = shadowOf(body).lastLoadedUrl.substringAfter("setMessage('").substringBefore("'")
        assertTrue(String(Base64.decode(script, Base64.DEFAULT)).contains("are you free for lunch on Friday at noon?"))
        // Opening the unread thread marks it read on the server.
        val lunch = server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == "Lunch on Friday?" }
        idleUntil { !lunch.unread }


        // The Mail tab's compose button: a new message to bob, typed in.
        home.findViewById<View>(R.id.compose_button).performClick()
        val composer = open(ComposerActivity::class.java)
        val screen = composer.window.decorView
        idleUntil { views(screen).any { it is WebView } }
        fun field(hint: String) = views(screen).filterIsInstance<EditText>().single { it.hint == hint }
        field("To").setText("bob@example.test,")
        field("Subject").setText("Friday lunch")
        val editor = views(screen).filterIsInstance<WebView>().single()
        pageLoaded(editor)
        (shadowOf(editor).getJavascriptInterface("Android") as ComposerJsInterface).initialBodyLoaded("<p>Noon works, see you there.</p>")
        shadowOf(Looper.getMainLooper()).idle()
        views(screen).single { it.contentDescription == "Send" }.performClick()

        idleUntil { server.state.messagesIn("bob@example.test", "INBOX").any { it.subject == "Friday lunch" } }
        val sent = server.state.messagesIn("bob@example.test", "INBOX").single { it.subject == "Friday lunch" }
        assertTrue(sent.body.contains("Noon works, see you there."))
        assertEquals("alice@example.test", sent.from.email)
        assertTrue(server.state.messagesIn("alice@example.test", "SENT").any { it.subject == "Friday lunch" })
        assertTrue(composer.isFinishing)

        // It shows in Sent, and Drafts keeps no draft of it (but lists the draft alice had before).
        val list = home.findViewById<View>(R.id.threadList)
        pickInDrawer(home as HomeActivity, "Sent")
        idleUntil { "Friday lunch" in texts(list) }
        pickInDrawer(home as HomeActivity, "Drafts")
        idleUntil { "Trip plans" in texts(list) }
        assertEquals(listOf("Trip plans"), texts(list).filter { it == "Trip plans" || it == "Friday lunch" || it == "(no subject)" })
    }

    @Test
    fun aFileOfAMessageOpensInAViewerAndTheCleanerRemovesItOnceOld() {
        idleUntil { "Photos from the weekend" in texts(home.window.decorView) }
        val row = views(home.window.decorView).single { (it as? TextView)?.text == "Photos from the weekend" }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val message = open(MessageActivity::class.java).window.decorView
        idleUntil { "weekend.txt" in texts(message) && "beach.png" in texts(message) }
        val image = views(message).single { (it as? TextView)?.text == "beach.png" }
        generateSequence(image) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // The file is downloaded and handed to a viewer.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals("image/png", viewer.type)
        val sent = server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == "Photos from the weekend" }.files.first()
        assertArrayEquals(sent.bytes, app.contentResolver.openInputStream(viewer.data!!)!!.use { it.readBytes() })

        // Days later, the app's file cleaner removes the download.
        val download = app.filesDir.listFiles()!!.single { it.name.endsWith("-download-beach.png") }
        download.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L)
        WorkManager.getInstance(app).runPendingWork()
        assertFalse(download.exists())
    }

    @Test
    fun aThreadTrashedOnTheMessageScreenGoesToTheTrashOnTheServer() {
        idleUntil { "Photos from the weekend" in texts(home.window.decorView) }
        val row = views(home.window.decorView).single { (it as? TextView)?.text == "Photos from the weekend" }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val message = open(MessageActivity::class.java)
        idleUntil { "Dad" in texts(message.window.decorView) }
        message.findViewById<android.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_trash, 0)
        // It leaves the inbox at once, and the server moves it to the trash once the undo time is over.
        idleUntil { "Photos from the weekend" !in texts(home.window.decorView) }
        idleUntil { server.state.messagesIn("alice@example.test", "TRASH").any { it.subject == "Photos from the weekend" } }
    }

    /** The body a message's web view is given: too wide widths are capped, and text that shows markup stays text. */
    @Test
    fun aMessageBodyIsFittedToTheScreenAndKeepsItsTextAsWritten() {
        fun shown(body: String) = String(Base64.decode(
            unnamed.MessageWebViewClient.buildSetMessageScript(body).substringAfter("setMessage('").substringBefore("'"), Base64.DEFAULT))
        val wide = shown("<table width=\"600\"><tr><td style=\"width: inherit\">Agenda</td></tr></table>")
        assertTrue(wide, wide.contains("width=\"100%\""))
        val long = "x".repeat(60)
        val markup = shown("<p>Write &lt;b&gt;bold&lt;/b&gt; like this: $long</p>")
        assertTrue(markup, markup.contains("&lt;b&gt;bold&lt;/b&gt;"))
    }
}
