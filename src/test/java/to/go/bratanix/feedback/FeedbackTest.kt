package to.go.bratanix.feedback

import android.os.Looper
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
import to.go.bratanix.StandInBackend
import to.go.bratanix.signInAsAlice
import to.go.bratanix.views
import to.go.bratanix.waitFor

/**
 * The feedback screen as the app opens it from sign-in: its view model uploads the app's log files (an
 * upload session from LogUploadApi, then the file put at the session's URL) as soon as it is made, and the
 * feedback sent names the uploaded files; then the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule val server = StandInBackend()

    @Test
    fun theLogFilesAreUploadedAndTheFeedbackSentNamesThem() {
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "titanmail.log.1").writeText("an older log line\n")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, FeedbackActivity.createIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val older = server.state.logs.uploaded().single { it.fileName == "titanmail.log.1" }
        assertEquals("an older log line\n", older.content)
        assertTrue(older.owner.startsWith("device:"))

        activity.findViewById<EditText>(R.id.feedback_input).setText("The inbox froze")
        activity.findViewById<EditText>(R.id.alternate_email_input).setText("dana@elsewhere.test")
        shadowOf(activity).clickMenuItem(R.id.send_feedback)
        waitFor("the feedback to be sent and the screen to close") { activity.isFinishing }
        val sent = server.state.logs.feedback().single()
        assertEquals(server.state.logs.uploaded().map { it.fileId }, sent.getAsJsonArray("files").map { it.asString })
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
