package to.go.bratanix.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import to.go.bratanix.HomeActivity
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.shownTexts
import to.go.bratanix.signInAsAlice
import to.go.bratanix.views
import to.go.bratanix.waitFor

/**
 * The feedback screen as the app opens it: signed out from the password reset's "Contact support", and signed in from
 * the drawer. Its view model uploads the app's log files (an upload session from LogUploadApi, then the file put at
 * the session's URL) as soon as it is made, and the feedback sent names the uploaded files; then the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule val server = StandInBackend()

    /** Signed out, the typed address lets Send go; a file picked lists on the form and goes with the logs. */
    @Test
    fun signedOutFeedbackFromContactSupportSendsTheLogsAndAPickedFileFromTheTypedAddress() {
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "titanmail.log.1").writeText("an older log line\n")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.email_field).text = "alice@example.test"
        login.findViewById<View>(R.id.secondary_button).performClick()
        waitFor("the reset screen") { login.findViewById<View>(R.id.message_text) != null }
        (login.findViewById<View>(R.id.message_text).parent as View).findViewById<View>(R.id.submit_button).performClick()
        val message = { login.findViewById<TextView>(R.id.message_text) }
        waitFor("no alternate address") { message().text.startsWith("No alternate address") }
        (message().text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(message()) }
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val older = server.state.logs.uploaded().single { it.fileName == "titanmail.log.1" }
        assertEquals("an older log line\n", older.content)
        assertTrue(older.owner.startsWith("device:"))

        activity.findViewById<EditText>(R.id.feedback_input).setText("The inbox froze")
        activity.findViewById<EditText>(R.id.alternate_email_input).setText("dana@elsewhere.test")
        activity.findViewById<View>(R.id.attachment_action).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        val steps = File(app.cacheDir, "steps.txt").apply { writeText("1. Open the inbox") }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(steps)))
        waitFor("the picked file on the form") { "steps.txt" in activity.findViewById<View>(R.id.attachment_list).shownTexts() }
        val send = activity.findViewById<View>(R.id.send_feedback)
        waitFor("Send to be enabled") { send.isEnabled }
        // Once uploaded, the file's row no longer shows its upload's progress.
        waitFor("the upload's progress gone") { activity.findViewById<View>(R.id.attachment_list).views().none { it.id == R.id.upload_progress && it.isShown } }
        send.performClick()
        waitFor("the feedback to be sent and the screen to close") { activity.isFinishing }
        val sent = server.state.logs.feedback().single()
        assertEquals(server.state.logs.uploaded().map { it.fileId }, sent.getAsJsonArray("files").map { it.asString })
        assertTrue("steps.txt" in server.state.logs.uploaded().map { it.fileName })
        assertEquals("dana@elsewhere.test", sent["userName"].asString)
    }

    /** "Request a feature" in the drawer opens the feedback form for the signed-in user, whose feedback names her. */
    @Test
    fun requestAFeatureOpensTheFeedbackFormSignedIn() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup().get()
        fun shown(text: String) = home.window.decorView.views().firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
        waitFor("the drawer's button") { home.window.decorView.views().any { it.contentDescription == "Open navigation drawer" && it.isShown } }
        home.window.decorView.views().first { it.contentDescription == "Open navigation drawer" && it.isShown }.performClick()
        waitFor("Request a feature") { shown("Request a feature") != null }
        generateSequence(shown("Request a feature")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val form = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Send feedback", form.findViewById<Toolbar>(R.id.toolbar).title)

        form.findViewById<EditText>(R.id.feedback_input).setText("Snooze for threads, please")
        waitFor("the log upload") { ViewModelProvider(form)[FeedbackViewModel::class.java].state.value is UploadResult.Completed }
        shadowOf(form).clickMenuItem(R.id.send_feedback)
        waitFor("the feedback") { form.isFinishing }
        assertEquals("alice@example.test", server.state.logs.feedback().single()["userName"].asString)
    }
}
