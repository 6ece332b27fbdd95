/*
 * Each test signs in through the real sign-in screen, then drives home, the event form, details,
 * message and account screens under Robolectric against the StandInBackend rule's server.
 * Robolectric does not launch activities that the app starts, so the tests read each started
 * Intent from a shadow's queue and build that activity themselves. Answers from the backend arrive
 * on other threads, so every check that depends on them goes through waitFor, which moves the main
 * looper on and sleeps in real time until its condition holds. The texts and tappable helpers find
 * views by their shown words rather than by ids, much as a person would.
 */
package to.go.bratanix.calendar

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.read.ListAppender
import com.google.firebase.messaging.RemoteMessage
import email.titan.app.R
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import to.go.bratanix.ComposerActivity
import to.go.bratanix.HomeActivity
import to.go.bratanix.MessageActivity
import to.go.bratanix.HomeActivity.Companion.createHomeIntent
import to.go.bratanix.StandInBackend
import to.go.bratanix.account.AccountSource
import to.go.bratanix.account.ManageAccountsActivity
import to.go.bratanix.calendar.notification.CalendarReminderTimeDialog
import to.go.bratanix.login.LoginActivity
import to.go.bratanix.push.FlockMailFirebaseMessagingService
import unnamed.BoundFragment
import unnamed.CalendarItemBindingBase
import unnamed.RequestEventListener
import to.go.bratanix.views

/**
 * The calendar's screens of a signed-in account: signed in on the sign-in screen, home's
 * calendar tab lists the account's events from the backend stand-in; its Add event opens the form,
 * which shows the new event's day, calendar, current repeat choice and the reminder picked in its
 * dialog, and the event it saves comes into the tab's list; a guest answers an invitation on the event's details,
 * the drawer's calendars show and hide their events, an event is deleted, a booked event's footer and a call's link
 * leave the app; the calendar's sync polls once, a push adds one sync, and a removed mailbox stops polling.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarScreensTest {
    @get:Rule val server = StandInBackend()

    /**
     * Polls done until it holds, for at most 20 s of wall-clock time, and fails through check with
     * an IllegalStateException that names what it was waiting for.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is in real time, not looper time, so at 20 ms of sleep per round there are
        // at most about 1000 rounds.
        val end = System.currentTimeMillis() + 20_000
        // done is checked before the first round, so a condition that already holds returns
        // without idling the looper.
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // the main thread's clock goes on as the real one does (the list's refresh waits a second)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The sleep gives the I/O threads real time to answer while the main thread waits.
            Thread.sleep(20)
        }
    }

    /**
     * Collects depth-first the text of every TextView in the tree, EditTexts and hidden views
     * included, so a text counts as gone only once its view has left the tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in on the sign-in screen (with the second-step [code] if given); home opens on the calendar tab (or [tab]). */
    private fun signIn(email: String, password: String, code: String? = null, tab: AccountSource = AccountSource.Calendar): HomeActivity {
        // The sign-in screen asks for the address first; the password field (extra_field) appears
        // only after the backend has answered.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_field).setText(email)
        login.findViewById<TextView>(R.id.submit_button).performClick()
        val passwordField = login.findViewById<EditText>(R.id.extra_field)
        waitFor("the password step") { passwordField.isShown }
        passwordField.setText(password)
        login.findViewById<TextView>(R.id.submit_button).performClick()
        // Only accounts with a second step pass a code, as bob does with "246810".
        if (code != null) {
            // findViewById gives null until the code step has been inflated, so this waits for the
            // view to exist rather than to be shown.
            waitFor("the code step") { login.findViewById<View>(R.id.code_input) != null }
            login.findViewById<EditText>(R.id.code_input).setText(code)
            login.findViewById<View>(R.id.btn_verify).performClick()
        }
        // The finishing sign-in screen marks success; home is then built by the test from
        // createHomeIntent(tab) and opens on that tab.
        waitFor("the sign-in") { login.isFinishing }
        return Robolectric.buildActivity(HomeActivity::class.java, login.createHomeIntent(tab)).setup().get()
    }

    /** The nearest tappable view around the text [text] shown under [root]. */
    private fun tappable(root: View, text: String): View {
        // Takes the first TextView with exactly this text in views() order, and throws
        // NoSuchElementException if none is there.
        var view: View = root.views().first { it is TextView && it.text.toString() == text }
        // Climbs from the text toward the root until a view with a click listener turns up; if
        // none does, the cast fails at the top of the tree.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /** Taps the agenda's event [title]: its details screen. */
    private fun details(home: HomeActivity, title: String): CalendarEventDetailActivity {
        tappable(home.window.decorView, title).performClick()
        // The tap only queues the details Intent on home's shadow, so the test builds
        // CalendarEventDetailActivity from that Intent.
        return Robolectric.buildActivity(CalendarEventDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun theCalendarShowsTheAccountsEventsAndOneCreatedOnTheForm() {
        val home = signIn("alice@example.test", "alice-pass-1")
        waitFor("the seeded event") { "Team sync" in texts(home.window.decorView) }

        shadowOf(home).clickMenuItem(R.id.action_add_event)
        val form = Robolectric.buildActivity(CreateEventActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The form's content view is data-bound, and getBinding gives its BoundFragment binding,
        // through which the form's fields are read.
        val binding = DataBindingUtil.getBinding<BoundFragment>(form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The footer stays empty until the account's calendar has loaded.
        waitFor("the calendar") { binding.footerText.text.isNotEmpty() }
        assertEquals("Alice Archer", binding.footerText.text.toString())
        // The expected start day is now plus 30 minutes; at 23:45, for example, that is 00:15 of
        // the next day, so the date shown is tomorrow's.
        val day = Calendar.getInstance().apply { add(Calendar.MINUTE, 30) }
        assertEquals(SimpleDateFormat("EEE, d MMM yyyy").format(day.time), binding.startDateText.text.toString())
        assertEquals("All day", binding.allDaySwitch.text.toString())

        binding.eventTitleInput.setText("Design review")
        // Each call taps the repeat row and idles so the fragment transaction commits, then reads
        // the "RepeatSetting" dialog's binding afresh, so it shows the choice that was saved.
        fun repeatDialog(): CalendarItemBindingBase {
            binding.repeatLayout.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = form.supportFragmentManager.findFragmentByTag("RepeatSetting") as DialogFragment
            return DataBindingUtil.getBinding(dialog.requireView())!!
        }
        assertTrue(repeatDialog().doesNotRepeatButton.isSelected)
        // Picking daily on one dialog is checked on a newly opened one.
        repeatDialog().repeatDailyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val repeat = repeatDialog()
        // Only the daily choice is selected, and neither "does not repeat" nor badgeView is.
        assertEquals(listOf(false, true, false), listOf(repeat.doesNotRepeatButton, repeat.repeatDailyButton, repeat.badgeView).map { it.isSelected })
        // Cancel closes the dialog that was opened only to read it.
        repeat.cancelButton.performClick()

        // the reminder picked in its dialog shows in the reminder row
        binding.reminderContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reminder = form.supportFragmentManager.findFragmentByTag("edit-notification") as CalendarReminderTimeDialog
        // A value of 2 with hours chosen and the dialog confirmed gives "2 hours before".
        reminder.binding.valueInput.setText("2")
        reminder.binding.hoursBefore.performClick()
        (reminder.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 hours before", binding.calendarNameText.text.toString())

        // The form is saved through its toolbar's actionButton menu item.
        binding.calendarToolbar.menu.performIdentifierAction(R.id.actionButton, 0)
        waitFor("the save") { form.isFinishing }
        // near midnight it starts on one day and ends on the next: "Design review (day 1 of 2)"
        waitFor("the new event") { texts(home.window.decorView).any { it.startsWith("Design review") } }
    }

    @Test
    fun aGuestAnswersAnInvitationOnTheEventsDetails() {
        // bob's account has the second sign-in step, so his code is passed.
        val home = signIn("bob@example.test", "bob-pass-1", "246810")
        waitFor("alice's event") { "Team sync" in texts(home.window.decorView) }
        val details = details(home, "Team sync")
        val summary = details.findViewById<TextView>(R.id.attendee_summary)
        // Before bob answers, the organizer is going and bob is awaiting; his Yes makes both
        // going.
        waitFor("the guests") { summary.text.toString() == "1 going, 1 awaiting" }
        assertTrue("Alice Archer" in texts(details.findViewById(R.id.attendee_list)))

        details.findViewById<View>(R.id.yesView).performClick()
        waitFor("bob's answer") { summary.text.toString() == "2 going" }
    }

    @Test
    fun untickingACalendarInTheDrawerTakesItsEventsOffTheAgenda() {
        val home = signIn("alice@example.test", "alice-pass-1")
        waitFor("the seeded event") { "Team sync" in texts(home.window.decorView) }
        // today, with no events, has a row that says so
        assertTrue(home.window.decorView.views().any { it.id == R.id.title && (it as TextView).text.toString() == "No events" })

        // On the calendar tab the "Navigate up" view opens the drawer with the account's
        // calendars.
        home.window.decorView.views().first { it.contentDescription == "Navigate up" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Alice Archer", home.findViewById<TextView>(R.id.name).text.toString())
        assertTrue(home.findViewById<CheckBox>(R.id.check_box).isChecked)
        // Unticking the calendar's box hides its events; ticking it again brings them back.
        home.findViewById<CheckBox>(R.id.check_box).performClick()
        waitFor("her events to leave") { "Team sync" !in texts(home.window.decorView) }
        home.findViewById<CheckBox>(R.id.check_box).performClick()
        waitFor("her events to come back") { "Team sync" in texts(home.window.decorView) }
    }

    @Test
    fun anEventDeletedOnItsDetailsLeavesTheAgenda() {
        val home = signIn("alice@example.test", "alice-pass-1")
        waitFor("the seeded event") { "Team sync" in texts(home.window.decorView) }
        val details = details(home, "Team sync")
        waitFor("the event") { details.findViewById<TextView>(R.id.event_title).text.toString() == "Team sync" }
        // Delete asks for confirmation in an AlertDialog, and its positive button confirms it.
        shadowOf(details).clickMenuItem(R.id.action_delete_event)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { details.isFinishing }
        waitFor("the event to leave") { "Team sync" !in texts(home.window.decorView) }
    }

    @Test
    fun aBookedEventsFooterAndACallsLinkLeaveTheApp() {
        // Starts from the footer and the call button are read from the application's shadow, since
        // the activity does not start them itself.
        val app = RuntimeEnvironment.getApplication()
        val home = signIn("alice@example.test", "alice-pass-1")
        waitFor("the booked event") { "Intro call with Dana Diaz" in texts(home.window.decorView) }
        /** Taps [action] on the booked event's footer; gives the screen it opens. */
        fun footer(action: String): Intent {
            val details = details(home, "Intro call with Dana Diaz")
            val footer = details.findViewById<View>(R.id.footer_compose_view)
            waitFor("the footer") { action in texts(footer) }
            // Drains the Intents still queued from earlier taps, so the next one read is the one
            // this tap started.
            while (shadowOf(app).nextStartedActivity != null) continue
            tappable(footer, action).performClick()
            var opened: Intent? = null
            // Keeps the first Intent that turns up after the tap.
            waitFor("$action to open") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
            return opened!!
        }
        // the booking site's pages, with a token from the backend
        for (action in listOf("reschedule" to "Reschedule", "cancel" to "Cancel booking")) {
            val page = footer(action.second)
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertTrue(page.dataString, page.dataString!!.startsWith("${server.url}/booking/${action.first}/"))
            assertTrue(page.dataString, page.dataString!!.endsWith("?src=calendar-host&accountId=1"))
        }
        // "Email guests" opens the composer addressed to the booking's guest.
        val composer = footer("Email guests")
        assertEquals(ComposerActivity::class.java.name, composer.component!!.className)
        assertTrue("dana@client.test" in composer.getStringArrayListExtra("to")!!)

        val call = details(home, "Design call")
        waitFor("the join button") { call.findViewById<View>(R.id.join_conference_button).isShown }
        // The queue is drained once more, so the Intent read right after the tap is the join
        // button's own.
        while (shadowOf(app).nextStartedActivity != null) continue
        call.findViewById<View>(R.id.join_conference_button).performClick()
        // It is read with no wait, since the tap itself starts the viewer.
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("https://meet.example.test/design-call", viewer.dataString)
    }

    @Test
    fun aSyncPushFetchesOnceBesideThePollAndARemovedMailboxStopsPolling() {
        // A logback ListAppender on RequestEventListener's logger records each request; the lines
        // for getDelta count the calendar's sync calls.
        val calls = ListAppender<ILoggingEvent>().apply { start() }
        val log = org.slf4j.LoggerFactory.getLogger(RequestEventListener::class.java) as Logger
        log.addAppender(calls)
        // Logback's AppenderBase appends while holding the appender's own lock, so counting under
        // synchronized(calls) sees a consistent list while network threads are logging.
        fun deltas() = synchronized(calls) { calls.list.count { it.formattedMessage.startsWith("GET /kairos/transactions/getDelta took") } }
        try {
            val home = signIn("alice@example.test", "alice-pass-1")
            waitFor("the poll of the calendar tab") { deltas() > 0 }
            // The count after the first poll is the baseline for the push.
            val before = deltas()
            // The push is delivered straight to the messaging service, as a CAL_EVENT_SYNC for
            // alice's address.
            Robolectric.setupService(FlockMailFirebaseMessagingService::class.java).deliver(
                RemoteMessage.Builder("test").setData(mapOf("type" to "CAL_EVENT_SYNC", "payload" to "{\"entity\":\"alice@example.test\"}")).build()
            )
            // in 11 s: the push's sync and at most three of the poll's (every 5 s); a second poll would make five or more
            Thread.sleep(11_000)
            assertTrue("${deltas() - before} syncs", deltas() - before in 2..4)

            // Alice's mailbox is removed from the account manager opened on the Mail source.
            val screen = Robolectric.buildActivity(ManageAccountsActivity::class.java, ManageAccountsActivity.createIntent(home, AccountSource.Mail)).setup().get()
            waitFor("alice's row") { screen.findViewById<View>(R.id.action_button) != null }
            screen.findViewById<View>(R.id.action_button).performClick()
            waitFor("the remove dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Earlier queued starts are drained, so a new start means the removal has gone
            // through.
            while (shadowOf(screen).nextStartedActivity != null) continue
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("the mailbox to go") { shadowOf(screen).nextStartedActivity != null }
            val removed = deltas()
            // Six seconds is longer than the 5 s poll period, so a poll still running would raise
            // the count.
            Thread.sleep(6_000)
            assertEquals(removed, deltas())
        } finally {
            // Detaching in finally stops this appender from collecting lines after the test,
            // whatever the outcome.
            log.detachAppender(calls)
        }
    }

    @Test
    fun aGuestAnswersAnInvitationInsideAMailAndTheOrganizersEventShowsIt() {
        // bob signs in to his Mail tab, where alice's invitation arrives as a message.
        val mail = signIn("bob@example.test", "bob-pass-1", "246810", AccountSource.Mail)
        waitFor("alice's invitation") { "Invitation: Team sync" in texts(mail.window.decorView) }
        tappable(mail.window.decorView, "Invitation: Team sync").performClick()
        // Takes the last MessageActivity Intent in the queue, and fails if the tap started none.
        val opened = generateSequence { shadowOf(mail).nextStartedActivity }.last { it.component?.className == MessageActivity::class.java.name }
        val message = Robolectric.buildActivity(MessageActivity::class.java, opened).setup().get()
        // The answer boxes exist only once the invitation has loaded, hence the null-safe check.
        waitFor("the invitation") { message.findViewById<View>(R.id.maybeView)?.isShown == true }
        assertEquals("Team sync", message.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(listOf("Yes", "No", "Maybe"), listOf(R.id.yesView, R.id.noView, R.id.maybeView).map { message.findViewById<TextView>(it).text.toString() })
        // a finger presses the box as it taps it
        message.findViewById<View>(R.id.maybeView).run { isPressed = true; performClick(); isPressed = false }

        // alice, signed in beside bob, sees his answer on her event's details
        val home = signIn("alice@example.test", "alice-pass-1")
        waitFor("alice's event") { "Team sync" in texts(home.window.decorView) }
        val summary = details(home, "Team sync").findViewById<TextView>(R.id.attendee_summary)
        // alice is going and bob answered maybe.
        waitFor("bob's answer") { summary.text.toString() == "1 going, 1 maybe" }
    }
}
