package to.go.bratanix

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import email.titan.app.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import to.go.bratanix.composer.emailTemplate.EmailTemplateFragment
import to.go.bratanix.composer.signature.SwitchSignatureDialog
import unnamed.ApiEndpoints
import unnamed.ComposerJsInterface
import unnamed.EmailTemplateViewModel

/**
 * The composer's tools on a new message of alice (on a plan that has templates): a template, another
 * signature, an attached file; after signing in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ComposerToolsTest {
    private lateinit var server: BackendServer
    private lateinit var composer: ComposerActivity
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openComposer() {
        server = BackendServer().start()
        System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
        server.state.setPlan("alice@example.test", "pro")
        val token = server.state.login("alice@example.test", "alice-pass-1")["session"].asString
        server.state.updatePreferences(server.state.requireSession(token), JsonObject().apply {
            addProperty("signatures", """{"s1":{"id":"s1","content":"<p>Alice, Example</p>","defaultForNew":true},"s2":{"id":"s2","content":"<p>A. A.</p>"}}""")
        })
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        home.findViewById<View>(R.id.compose_button).performClick()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == ComposerActivity::class.java.name }
        composer = Robolectric.buildActivity(ComposerActivity::class.java, intent).setup().get()
        waitFor("the draft") { composer.viewModel.draft?.id != null }
    }

    @After
    fun stopBackend() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun aTemplatePickedFillsSubjectRecipientsAndBody() {
        composer.findViewById<View>(R.id.emailTemplate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val templates = ViewModelProvider(composer)[EmailTemplateViewModel::class.java].getTemplates()
        waitFor("the templates") { templates.value != null }
        val screen = composer.supportFragmentManager.findFragmentByTag("email_templates") as EmailTemplateFragment
        screen.onClick(templates.value!!.single { it.name == "Weekly report" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Weekly report", composer.window.decorView.views().filterIsInstance<EditText>().single { it.hint == "Subject" }.text.toString())
        assertEquals(listOf("carol@example.test"), composer.viewModel.toRecipients.get()!!.map { it.email })
        assertTrue(composer.viewModel.getCurrentBody().contains("Here is this week's report."))
    }

    @Test
    fun anotherSignaturePickedReplacesTheDefaultOne() {
        assertTrue(composer.viewModel.getCurrentBody().contains("Alice, Example"))
        composer.findViewById<View>(R.id.switchSignature).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = composer.supportFragmentManager.findFragmentByTag("switch_signature") as SwitchSignatureDialog
        val rows = dialog.dialog!!.findViewById<RecyclerView>(R.id.signature_list)
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 800, 1600)
        rows.views().first { (it as? TextView)?.text == "A. A." }.let { it.parent as View }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composer.viewModel.getCurrentBody().contains("A. A."))
        assertFalse(composer.viewModel.getCurrentBody().contains("Alice, Example"))
    }

    @Test
    fun anAttachedFileIsUploadedForTheDraftAndSentWithTheMessage() {
        val file = File(app.cacheDir, "notes.txt").apply { writeText("Some notes for the meeting.") }
        composer.viewModel.addAttachments(listOf(Uri.fromFile(file)))
        waitFor("the upload") { server.state.logs.uploaded().isNotEmpty() }
        val upload = server.state.logs.uploaded().single()
        assertEquals("notes.txt", upload.fileName)
        assertEquals("Some notes for the meeting.", upload.content)
        waitFor("the attachment row") { composer.viewModel.attachments.singleOrNull()?.isUploading == false }

        // Sent to bob, the message carries the file.
        val screen = composer.window.decorView
        screen.views().filterIsInstance<EditText>().single { it.hint == "To" }.setText("bob@example.test,")
        screen.views().filterIsInstance<EditText>().single { it.hint == "Subject" }.setText("Meeting notes")
        val editor = screen.views().filterIsInstance<WebView>().single()
        shadowOf(editor).performSuccessfulPageLoadClientCallbacks()
        (shadowOf(editor).getJavascriptInterface("Android") as ComposerJsInterface).initialBodyLoaded("<p>The notes.</p>")
        shadowOf(Looper.getMainLooper()).idle()
        screen.views().single { it.contentDescription == "Send" }.performClick()
        waitFor("bob's copy") { server.state.messagesIn("bob@example.test", "INBOX").any { it.subject == "Meeting notes" } }
        val sent = server.state.messagesIn("bob@example.test", "INBOX").single { it.subject == "Meeting notes" }.files.single()
        assertEquals("notes.txt" to "Some notes for the meeting.", sent.name to String(sent.bytes))
    }
}
