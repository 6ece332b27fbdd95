/*
 * Each test signs in by calling server.state.login directly, with no HTTP login, then builds
 * DraftApi, FollowupReminderApi and ReminderApi on the session's base URL over one client that
 * adds the token header. The tests drive DraftService and the follow-up view models through the
 * network, then check the results by reading mailbox folders straight from server.state. A draft
 * must be saved, or sent and scheduled, and refreshed with updateDraftFromResponse before any
 * later call that uses its id or messageHeaderId. The shared DraftStore carries a hook from
 * putDraft into the send.
 */
package unnamed

import android.os.Looper
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/**
 * Writing and sending a message through the app's DraftService and DraftApi (on the session's base
 * URL, with the session token, as the mailbox's Retrofit is built) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SendDraftTest {
    private lateinit var server: BackendServer
    private var previousBackendUrl: String? = null
    private lateinit var service: DraftService
    private lateinit var followupApi: FollowupReminderApi
    private lateinit var reminders: ReminderService
    /**
     * Shared with the DraftService built in signIn; the first test puts a hook here that the send
     * is expected to copy onto the draft.
     */
    private val draftStore = DraftStore()

    @Before
    fun signIn() {
        server = BackendServer().start()
        previousBackendUrl = System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
        // login returns a JSON object whose "session" and "base_url" fields are read with asString
        // below.
        val session = server.state.login("alice@example.test", "alice-pass-1")
        val client = HttpClients.interceptedClient.newBuilder()
            .addInterceptor(HeaderInterceptor(mapOf("Authorization" to session["session"].asString)))
            .build()
        val api = RetrofitFactory.createRetrofit(session["base_url"].asString, client).create(DraftApi::class.java)
        service = DraftService(api, draftStore)
        followupApi = RetrofitFactory.createRetrofit(session["base_url"].asString, client).create(FollowupReminderApi::class.java)
        // All three APIs sit on the same base URL and client, so each call carries the same token.
        reminders = ReminderService(RetrofitFactory.createRetrofit(session["base_url"].asString, client).create(ReminderApi::class.java))
    }

    @After
    fun stopBackend() {
        previousBackendUrl?.let { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it) }
            ?: System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun newDraft(subject: String) = Draft(
        to = listOf(EmailAddress("bob@example.test", "Bob Baker")),
        cc = listOf(EmailAddress("nobody@elsewhere.test", null)),
        from = listOf(EmailAddress("alice@example.test", "Alice Archer")),
    ).apply {
        this.subject = subject
        body = "<p>Shall we meet on Monday?</p>"
    }

    /**
     * Reads the server's own record of a folder, not the app's view of it.
     */
    private fun subjects(email: String, folder: String) = server.state.messagesIn(email, folder).map { it.subject }

    @Test
    fun aSavedDraftSentLeavesTheDraftsAndReachesTheRecipientsInbox() {
        val draft = newDraft("Monday meeting")
        val saved = service.saveScheduledDraft(draft, RequestIdGenerator.buildRequestId(TaskType.CREATE_DRAFT), 1L).blockingFirst()
        // Copies the saved draft's server fields into the draft; the send below uses them, and its
        // messageId is checked against draft.id.
        draft.updateDraftFromResponse(saved)
        assertTrue(subjects("alice@example.test", "DRAFTS").contains("Monday meeting"))

        // The hook is keyed by the draft's internalId and must be in place before sendMessage2
        // runs.
        draftStore.putDraft(draft.internalId, "onboarding_test_email")
        val sent = service.sendMessage2(draft, RequestIdGenerator.buildRequestId(TaskType.SEND), 2L).blockingFirst()

        assertEquals("the draft was sent as itself", draft.id, sent.messageId)
        assertEquals("onboarding_test_email", draft.sourceHook)
        assertTrue(subjects("alice@example.test", "SENT").contains("Monday meeting"))
        assertTrue(subjects("alice@example.test", "DRAFTS").none { it == "Monday meeting" })
        val received = server.state.messagesIn("bob@example.test", "INBOX").single { it.subject == "Monday meeting" }
        assertTrue(received.unread)
        assertEquals("alice@example.test", received.from.email)
    }

    @Test
    fun aScheduledMessageWaitsInScheduledUntilItIsCancelledBackToTheDrafts() {
        val draft = newDraft("Quarterly plan")
        // One hour is 60 × 60 × 1000 = 3,600,000 ms from now.
        val inAnHour = Calendar.getInstance().timeInMillis + 60 * 60 * 1000L
        val scheduled = service.scheduleMessage2(
            draft, RequestIdGenerator.buildRequestId(TaskType.SCHEDULE_SEND), 3L,
            ScheduleMessageData(inAnHour, ScheduleOption.CUSTOM, false),
        ).blockingFirst()
        draft.updateDraftFromResponse(scheduled)
        assertTrue(subjects("alice@example.test", "SCHEDULED").contains("Quarterly plan"))
        assertTrue(subjects("bob@example.test", "INBOX").none { it == "Quarterly plan" })
        // Both sides are cut to whole seconds, so milliseconds lost on the server still match; for
        // example, 1,000,003,600,500 ms and 1,000,003,600,000 ms both give 1,000,003,600.
        assertEquals(inAnHour / 1000, service.fetchScheduleInfo(draft).blockingFirst().scheduledAt / 1000)

        // messageHeaderId is filled by updateDraftFromResponse above; without that call the !!
        // would fail here.
        service.cancelSchedule(draft.messageHeaderId!!).blockingGet()
        assertTrue(subjects("alice@example.test", "SCHEDULED").none { it == "Quarterly plan" })
        assertTrue(subjects("alice@example.test", "DRAFTS").contains("Quarterly plan"))
    }

    @Test
    fun aFollowUpReminderPickedInTheComposerIsSentAndShownAgainForTheSentMessage() {
        val draft = newDraft("Offer")
        val saved = service.saveScheduledDraft(draft, RequestIdGenerator.buildRequestId(TaskType.CREATE_DRAFT), 4L).blockingFirst()
        draft.updateDraftFromResponse(saved)
        val picker = FollowupReminderViewModel(followupApi)
        // With no lifecycle owner, each reminder the picker emits replaces the draft's
        // additionalInfo, which is where DraftExtensions.followupReminder reads it from below.
        picker.getFollowupReminder().observeForever { reminder -> draft.additionalInfo = AdditionalInfo(followupReminder = reminder) }
        picker.selectTwoDays()
        val remindAt = DraftExtensions.followupReminder(draft)!!.remindAt
        service.sendMessage2(draft, RequestIdGenerator.buildRequestId(TaskType.SEND), 5L).blockingFirst()

        val reopened = FollowupReminderViewModel(followupApi)
        var shown: Date? = null
        reopened.getCustomTime().observeForever { shown = it }
        reopened.loadFollowup(draft.id!!, draft.messageHeaderId!!)
        // loadFollowup answers asynchronously; each pass runs the main looper's queued tasks so a
        // posted value reaches the observer, and after 10 seconds the loop stops with shown still
        // null, so the !! below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (shown == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Compared in whole seconds, as the reminder time goes through the server.
        assertEquals(remindAt.time / 1000, shown!!.time / 1000)

        // Changed, then removed on the sent message (MessageActivityViewModel.updateFollowup's calls).
        val nextWeek = FollowupReminder(Date(remindAt.time + 5 * 24 * 3600_000L), FollowupType.NEXT_WEEK)
        reminders.setFollowup(draft.id!!, draft.messageHeaderId!!, nextWeek).blockingAwait()
        assertEquals(nextWeek.at / 1000, followupApi.getFollowupReminder(draft.id!!, draft.messageHeaderId!!).blockingGet().reminderTimeInSeconds)
        reminders.setFollowup(draft.id!!, draft.messageHeaderId!!, null).blockingAwait()
        // Passing null removes the reminder, and the server then reports 0 seconds.
        assertEquals(0L, followupApi.getFollowupReminder(draft.id!!, draft.messageHeaderId!!).blockingGet().reminderTimeInSeconds)
    }
}
