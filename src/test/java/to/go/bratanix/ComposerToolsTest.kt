package to.go.bratanix

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import email.titan.app.R
import java.io.File
import java.time.Duration
import java.util.Date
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.run.DeviceFilter
import org.robolectric.shadow.api.Shadow
import standin.run.PageWebView
import standin.run.typeInto
import to.go.bratanix.composer.ScheduleSendDialog
import to.go.bratanix.composer.emailTemplate.EmailTemplateFragment
import to.go.bratanix.composer.signature.SwitchSignatureDialog
import to.go.bratanix.contacts.ContactsCompletionView
import unnamed.ComposerJsInterface
import unnamed.EmailTemplateViewModel

/**
 * The composer's tools on a new message of alice (on the plan with every tool): a template, another
 * signature, an attached file; after signing in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ComposerToolsTest {
    @get:Rule val server = StandInBackend()
    /**
     * Both controllers are set first in openComposer and swapped for new ones by awayFor.
     */
    private lateinit var homeScreen: ActivityController<HomeActivity>
    private lateinit var composerScreen: ActivityController<ComposerActivity>
    /**
     * Getters, not stored values, so that after awayFor swaps the controllers, home and composer
     * reach the new activities.
     */
    private val home get() = homeScreen.get()
    private val composer get() = composerScreen.get()
    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen of [type] that the app asked for last. */
    private fun <T : Activity> opened(type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type, generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == type.name }).setup()

    /** alice leaves the app (back from the composer and from home), stays away [seconds], then opens it and the composer again. */
    private fun awayFor(seconds: Long) {
        // The composer is torn down before home, the order back presses would close them, each
        // through pause, stop and destroy so their lifecycle callbacks run.
        composerScreen.pause().stop().destroy()
        homeScreen.pause().stop().destroy()
        // Thread.sleep lets real time pass on the wall clock; idling the main looper would only
        // move Robolectric's clock.
        Thread.sleep(seconds * 1000)
        // Built without the sign-in intent: home relies on the session kept since openComposer.
        homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.findViewById<View>(R.id.compose_button).performClick()
        // opened keeps the last ComposerActivity intent in the queue, which is the one this click
        // just asked for.
        composerScreen = opened(ComposerActivity::class.java)
    }

    @Before
    fun openComposer() {
        // The premium plan is set before signing in.
        server.state.setPlan("alice@example.test", "premium")
        // The AI writer has written for alice twice already.
        val session = server.state.requireSession(server.state.login("alice@example.test", "alice-pass-1")["session"].asString)
        // Each call is made with the session from alice's login, so both writes count for her.
        repeat(2) { server.state.generateText(session, JsonObject().apply { add("up", JsonObject().apply { addProperty("p", "Thanks for the launch") }) }) }
        // setup takes home through create, start, resume and visible.
        homeScreen = Robolectric.buildActivity(HomeActivity::class.java, signInAsAlice()).setup()
        home.findViewById<View>(R.id.compose_button).performClick()
        composerScreen = opened(ComposerActivity::class.java)
        // Uploads and scheduling act on the draft, so tests wait until the view model's draft has
        // an id from the server.
        waitFor("the draft") { composer.viewModel.draft?.id != null }
    }

    @Test
    fun aTemplatePickedFillsSubjectRecipientsAndBody() {
        composer.findViewById<View>(R.id.emailTemplate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val templates = ViewModelProvider(composer)[EmailTemplateViewModel::class.java].getTemplates()
        waitFor("the templates") { templates.value != null }
        val screen = composer.supportFragmentManager.findFragmentByTag("email_templates") as EmailTemplateFragment
        // The fragment's click handler is called with the template directly instead of tapping a
        // row; single fails if "Weekly report" is missing or listed twice.
        screen.onClick(templates.value!!.single { it.name == "Weekly report" })
        shadowOf(Looper.getMainLooper()).idle()
        // Fields are found by hint because the test has no ids for them.
        assertEquals("Weekly report", composer.window.decorView.views().filterIsInstance<EditText>().single { it.hint == "Subject" }.text.toString())
        assertEquals(listOf("carol@example.test"), composer.viewModel.toRecipients.get()!!.map { it.email })
        assertTrue(composer.viewModel.getCurrentBody().contains("Here is this week's report."))
    }

    @Test
    fun anotherSignaturePickedReplacesTheDefaultOne() {
        // The default signature is in the body before switching, so the later check shows it was
        // replaced and not only appended.
        assertTrue(composer.viewModel.getCurrentBody().contains("Alice, Example"))
        composer.findViewById<View>(R.id.switchSignature).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = composer.supportFragmentManager.findFragmentByTag("switch_signature") as SwitchSignatureDialog
        val rows = dialog.dialog!!.findViewById<RecyclerView>(R.id.signature_list)
        // Without measuring (800 wide exactly, at most 1600 high) and laying out, the list in the
        // dialog would have no row views to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 800, 1600)
        // The click listener sits on the row, the parent of the name's text view.
        rows.views().first { (it as? TextView)?.text == "A. A." }.let { it.parent as View }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(composer.viewModel.getCurrentBody().contains("A. A."))
        assertFalse(composer.viewModel.getCurrentBody().contains("Alice, Example"))
    }

    @Test
    fun anAttachedFileIsUploadedForTheDraftAndSentWithTheMessage() {
        // Written to the app's cache directory so Uri.fromFile gives a file the app can read.
        val file = File(app.cacheDir, "notes.txt").apply { writeText("Some notes for the meeting.") }
        composer.viewModel.addAttachments(listOf(Uri.fromFile(file)))
        // The file is uploaded as soon as it is attached, before anything is sent.
        waitFor("the upload") { server.state.logs.uploaded().isNotEmpty() }
        val upload = server.state.logs.uploaded().single()
        assertEquals("notes.txt", upload.fileName)
        assertEquals("Some notes for the meeting.", upload.content)
        // The row must finish uploading before sending, or the message could go out without the
        // file.
        waitFor("the attachment row") { composer.viewModel.attachments.singleOrNull()?.isUploading == false }

        // Sent to bob, the message carries the file.
        val screen = composer.window.decorView
        // The trailing comma ends the address as typed, as in the other tests.
        screen.views().filterIsInstance<EditText>().single { it.hint == "To" }.setText("bob@example.test,")
        screen.views().filterIsInstance<EditText>().single { it.hint == "Subject" }.setText("Meeting notes")
        val editor = screen.views().filterIsInstance<WebView>().single()
        // The page-load callbacks run first so the composer treats the editor as loaded; then the
        // page's "Android" interface is handed a body as the page script would.
        shadowOf(editor).performSuccessfulPageLoadClientCallbacks()
        (shadowOf(editor).getJavascriptInterface("Android") as ComposerJsInterface).initialBodyLoaded("<p>The notes.</p>")
        shadowOf(Looper.getMainLooper()).idle()
        screen.views().single { it.contentDescription == "Send" }.performClick()
        waitFor("bob's copy") { server.state.messagesIn("bob@example.test", "INBOX").any { it.subject == "Meeting notes" } }
        val sent = server.state.messagesIn("bob@example.test", "INBOX").single { it.subject == "Meeting notes" }.files.single()
        // Name and content are compared as one pair so a failure shows both.
        assertEquals("notes.txt" to "Some notes for the meeting.", sent.name to String(sent.bytes))
    }

    /** A body typed into the editor page is sent; a note to self lists first in alice's Inbox, as received, with its date. */
    @Test
    @Config(shadows = [PageWebView::class])
    fun aBodyTypedInTheEditorIsSentAndANoteToSelfListsAsReceived() {
        // typeInto and the PageWebView shadow type the way a keyboard does, unlike setText in the
        // other tests.
        val screen = composer.window.decorView
        typeInto(screen.views().filterIsInstance<EditText>().single { it.hint == "To" }, "alice@example.test,")
        typeInto(screen.views().filterIsInstance<EditText>().single { it.hint == "Subject" }, "Note to self")
        val editor = Shadow.extract<PageWebView>(screen.views().filterIsInstance<WebView>().single())
        // Typing needs the editor page to report its editable element first.
        waitFor("the editor page") { editor.editableId() != null }
        editor.type("Remember the milk")
        shadowOf(Looper.getMainLooper()).idle()
        screen.views().single { it.contentDescription == "Send" }.performClick()
        waitFor("the note in alice's inbox") { server.state.messagesIn("alice@example.test", "INBOX").any { it.subject == "Note to self" } }
        assertTrue(server.state.messagesIn("alice@example.test", "INBOX").single { it.subject == "Note to self" }.body.startsWith("Remember the milk"))

        // Destroying the composer leaves home, still alive since openComposer, as the shown
        // screen.
        composerScreen.pause().stop().destroy()
        val list = home.findViewById<RecyclerView>(R.id.threadList)!!
        // Re-read on every poll, since the list rebinds its rows as the Inbox updates.
        fun firstRow() = list.getChildAt(0)
        waitFor("the note first in the Inbox") { firstRow()?.findViewById<TextView>(R.id.subject)?.text?.toString() == "Note to self" }
        assertTrue(firstRow()!!.findViewById<TextView>(R.id.date).text.isNotBlank())
    }

    /** The composer's Schedule send, at the option [option] of its dialog, or at [at] picked as a custom date. */
    private fun schedule(composer: ComposerActivity, option: Int, at: Date? = null) {
        // The menu item is triggered as a toolbar tap would trigger it.
        composer.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_schedule_send, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = composer.supportFragmentManager.findFragmentByTag("schedule_send") as ScheduleSendDialog
        // With at, the dialog's date-time callback gets the date directly, skipping the pickers,
        // and option is unused (the call at 349 passes 0); otherwise option is the id of a view in
        // the dialog to click.
        if (at != null) dialog.onDateTimeSelected(at) else dialog.dialog!!.findViewById<View>(option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aScheduledMessageWaitsInScheduledGoesBackToTheDraftsAndIsScheduledForAnotherTime() {
        val fields = composer.window.decorView.views().filterIsInstance<EditText>()
        fields.single { it.hint == "To" }.setText("carol@example.test,")
        fields.single { it.hint == "Subject" }.setText("Plan for Monday")
        schedule(composer, R.id.tomorrow_option)
        fun scheduled() = server.state.messagesIn("alice@example.test", "SCHEDULED").singleOrNull { it.subject == "Plan for Monday" }
        waitFor("the scheduled message") { scheduled() != null }
        // Kept to compute the later time from the server's own schedule.
        val tomorrow = scheduled()!!.timestamp

        // It lists in Scheduled; its schedule bar's Cancel takes it back to the drafts and opens it in the composer.
        pickInDrawer(home, "Scheduled")
        val list = home.findViewById<View>(R.id.threadList)!!
        // Only shown text views count, so a row the list has hidden or removed no longer matches.
        fun row(subject: String) = list.views().firstOrNull { it.isShown && (it as? TextView)?.text == subject }
        waitFor("the scheduled row") { row("Plan for Monday") != null }
        // Walks up from the subject's text view to the first ancestor with a click listener, the
        // row itself.
        generateSequence(row("Plan for Monday")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val message = opened(MessageActivity::class.java).get()
        waitFor("the schedule bar") { message.findViewById<TextView>(R.id.scheduled_text)?.text?.startsWith("Scheduled for") == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // ThrottledClick drops a row tap within half a second of the last
        message.findViewById<View>(R.id.cancel_button)!!.performClick()
        // Cancel moves the message from SCHEDULED to DRAFTS on the server.
        waitFor("the message back in the drafts") { server.state.messagesIn("alice@example.test", "DRAFTS").any { it.subject == "Plan for Monday" } }
        waitFor("the scheduled row to go") { row("Plan for Monday") == null }

        // Scheduled again from the composer, for a later time.
        waitFor("the composer") { message.isFinishing }
        // Two days after tomorrow: 2 * 24 * 3600000 = 172800000 ms past the first schedule.
        val later = Date(tomorrow + 2 * 24 * 3600_000L)
        schedule(opened(ComposerActivity::class.java).get(), 0, later)
        // Compared to the millisecond, so the server must keep exactly the picked time.
        waitFor("the message scheduled for the later time") { scheduled()?.timestamp == later.time }
    }

    /**
     * "car" typed in To as on a keyboard (the cursor after the text; the framework's own Filter, which hands the
     * adapter the text as a String) lists carol once the contacts are synced, and her row picked is a chip.
     */
    @Test
    @Config(shadows = [DeviceFilter::class])
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun contactsSyncedWhileTheAppWasInTheBackgroundAreSuggestedInTo() {
        // Twelve seconds away, then home and the composer open again.
        awayFor(12)
        // The shown composer's window is drawn (native graphics) and has the focus, as on a device: only then does a
        // field show its suggestions.
        composerScreen.windowFocusChanged(true)
        // first, because each ContactsCompletionView the composer shows is searched and only the
        // one hinted To is wanted.
        val to = composer.window.decorView.views().filterIsInstance<ContactsCompletionView>().first { it.hint == "To" }
        to.requestFocus()
        // Inserting at selectionEnd keeps the cursor after the text, as typing does.
        to.text.insert(to.selectionEnd, "car")
        // Gives the pop-up's content only while it is showing, so a dismissed list reads as null.
        fun suggestions() = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        waitFor("carol suggested") {
            // Frames lay the pop-up's rows out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The contacts reach the suggestions only after their sync, hence polling rather than
            // one check.
            suggestions()?.shownTexts()?.contains("carol@example.test") == true
        }
        val row = suggestions()!!.views().first { it.isShown && (it as? TextView)?.text == "carol@example.test" }
        // Walks up to the direct child of the AdapterView, whose position the item click needs.
        val item = generateSequence(row) { it.parent as? View }.first { it.parent is AdapterView<*> }
        (item.parent as AdapterView<*>).let { it.performItemClick(item, it.getPositionForView(item), 0) }
        // The picked row becomes a chip whose value is the address alone.
        assertEquals(listOf("carol@example.test"), to.chipValues)
    }

    @Test
    fun smartWriteCountsTheTextsThePlanStillAllows() {
        // Smart Write is found by its content description, as Send is.
        composer.window.decorView.views().first { it.contentDescription == "Smart Write" }.performClick()
        // The premium plan allows 50; the server counted 2.
        waitFor("the texts left") { composer.window.decorView.views().any { it.isShown && (it as? TextView)?.text?.startsWith("48 suggestions left") == true } }
    }
}
