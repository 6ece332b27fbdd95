package unnamed

import android.os.Looper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import to.go.bratanix.calendar.CreateEventViewModel
import to.go.bratanix.waitFor
import to.go.bratanix.calendar.notification.NotificationData
import to.go.bratanix.calendar.notification.ReminderOption
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.entity.RecurrenceRules
import to.go.quanevio.calendar.request.AddEventRequest
import to.go.quanevio.calendar.request.RecurUpdateType

/**
 * The calendar of a signed-in account: the calendar SDK built as SdkModule
 * builds it (Kodein graph, Ktor client on the app's OkHttp, SQLDelight database, settings), against the
 * backend stand-in. Its calendars and the seeded event come into the database, and an added event
 * comes back through the sync.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarSyncTest {
    private lateinit var server: BackendServer
    private var previousBackendUrl: String? = null

    @Before
    fun startBackend() {
        server = BackendServer().start()
        previousBackendUrl = System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun stopBackend() {
        previousBackendUrl?.let { System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, it) }
            ?: System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    private val module = SdkModule()

    /** The calendar SDK of a signed-in account, its files named after the account. */
    private fun signedIn(email: String, password: String): CalendarServices {
        val token = server.state.login(email, password)["session"].asString
        val context = RuntimeEnvironment.getApplication()
        val authorized = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to token))).build()
        val prefix = email.substringBefore('@')
        return module.createSdk(
            module.createSettings(context, prefix),
            module.createDatabaseDriver(context, prefix),
            module.createHttpClient("https://api.service.example/", "https://api.service.example/m/", authorized),
            module.createLogger(),
        )
    }

    /** CalendarService fetches the calendars when it is made (and syncs the year of each new one). */
    private suspend fun calendarOf(service: CalendarService) =
        withTimeout(20_000) { service.getCalendarsFlow().first { it.isNotEmpty() } }.single()

    /** Syncs the calendar's year of [at] again until [done]: a sync asked for while a fetch of that year runs is skipped. */
    private suspend fun CalendarService.syncUntil(calendarId: String, at: Long, done: () -> Boolean) = withTimeout(20_000) {
        while (!done()) {
            syncEventsForCalendar(calendarId, Year.fromEpochMillis(at), forceRefresh = true)
            delay(100)
        }
    }

    private fun request(calendarId: String, start: Long, title: String, guest: String) = AddEventRequest().apply {
        this.calendarId = calendarId
        startTime = start
        endTime = start + HOUR
        timeZone = "UTC"
        allDay = false
        eventInfo = EventInfo(title = title)
        attendees = listOf(Attendee(email = guest))
    }

    @Test
    fun calendarsAndEventsSyncIntoTheDatabase() = runBlocking {
        val service = module.provideClient(signedIn("alice@example.test", "alice-pass-1"))
        val calendar = calendarOf(service)
        assertEquals("alice@example.test", calendar.creator)

        val now = System.currentTimeMillis()
        val tomorrow = startOfDay(now + DAY) + 10 * HOUR
        fun titles() = runBlocking {
            service.getEvents(listOf(calendar.id), now - DAY, now + 3 * DAY)
                .filter { it.eventKind() == EventKind.NORMAL }.map { it.eventInfo.title }
        }
        // A sync that finds the same fetch already running (the one started with the calendars) skips.
        service.syncUntil(calendar.id, tomorrow) { titles().isNotEmpty() }
        assertEquals(listOf("Team sync"), titles().distinct())

        val request = request(calendar.id, tomorrow, "Design review", "carol@example.test")
        assertEquals(ValidationResult.Valid, request.validate())
        assertTrue(service.addEvent(request, tomorrow))
        assertTrue("Design review" in titles())
    }

    /** An invitation made by another account comes in through the delta sync, and leaves when it is deleted. */
    @Test
    fun anInvitationComesInAndLeavesThroughTheDeltaSync() = runBlocking {
        val aliceSdk = signedIn("alice@example.test", "alice-pass-1")
        val alice = module.provideClient(aliceSdk)
        val aliceCalendar = calendarOf(alice)
        val carol = module.provideClient(signedIn("carol@example.test", "carol-pass-1"))
        val carolCalendar = calendarOf(carol)
        val delta = module.provideStore(aliceSdk)
        val settings = RuntimeEnvironment.getApplication().getSharedPreferences("alicecalendar-store", 0)

        // The first sync only learns where the transactions stand.
        delta.syncImmediate()
        withTimeout(20_000) { while (!settings.contains("transactionId")) delay(50) }

        val start = startOfDay(System.currentTimeMillis() + 2 * DAY) + 9 * HOUR
        assertTrue(carol.addEvent(request(carolCalendar.id, start, "Budget planning", "alice@example.test"), start))
        // A sync asked for while one runs is dropped, so it is asked for again until the event is in.
        fun invited() = runBlocking { alice.getEvents(listOf(aliceCalendar.id), start - DAY, start + DAY).any { it.eventInfo.title == "Budget planning" } }
        withTimeout(20_000) {
            while (!invited()) {
                delta.syncImmediate()
                delay(200)
            }
        }
        // carol's own refresh after the add is skipped while her first sync of the year still runs: sync again.
        fun budget() = runBlocking { carol.getEvents(listOf(carolCalendar.id), start - DAY, start + DAY).singleOrNull { it.eventInfo.title == "Budget planning" } }
        carol.syncUntil(carolCalendar.id, start) { budget() != null }
        val budget = budget()!!
        assertTrue(carol.deleteEvent(budget, RecurUpdateType.ALL))
        withTimeout(20_000) {
            while (invited()) {
                delta.syncImmediate()
                delay(200)
            }
        }
    }

    /** An event filled in on the create-event form is added to the calendar, guest and reminder included. */
    @Test
    fun anEventFilledInOnTheFormIsAdded() = runBlocking {
        val service = module.provideClient(signedIn("alice@example.test", "alice-pass-1"))
        val calendar = calendarOf(service)
        val form = CreateEventViewModel(RuntimeEnvironment.getApplication(), "alice@example.test", service)
        // The form takes the user's calendars on the main thread.
        withTimeout(20_000) {
            while (form.calendars().value.isNullOrEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        val day = System.currentTimeMillis() + 3 * DAY
        form.setDefaultTimes(day)
        form.setStartTime(14, 0)
        form.title.value = "Planning"
        form.setGuests(listOf(ContactInfo("Carol Cole", "carol@example.test")))
        form.onReminderChanged(NotificationData(2, ReminderOption.HoursBefore))

        assertTrue(form.addEvent())
        fun planned() = runBlocking { service.getEvents(listOf(calendar.id), day - 2 * DAY, day + 2 * DAY).filter { it.eventInfo.title == "Planning" } }
        // The refresh after the add is skipped while the first sync of the year still runs: sync again.
        service.syncUntil(calendar.id, day) { planned().isNotEmpty() }
        val added = planned().single()
        assertEquals(listOf("carol@example.test"), added.attendees.map { it.email }.filter { it != "alice@example.test" })
        assertEquals(120, added.reminders!!.single().minutesBefore)
        assertEquals(HOUR, added.endTime - added.startTime)
    }

    /** Editing a repeating event on the form keeps the series' own rule when the repeat setting is not touched. */
    @Test
    fun anEditedSeriesKeepsItsRule() = runBlocking {
        val service = module.provideClient(signedIn("alice@example.test", "alice-pass-1"))
        val calendar = calendarOf(service)
        val start = startOfDay(System.currentTimeMillis() + 4 * DAY) + 9 * HOUR
        val weekly = request(calendar.id, start, "Weekly review", "carol@example.test").apply {
            recurrence = RecurrenceRules(listOf("FREQ=WEEKLY"))
        }
        assertTrue(service.addEvent(weekly, start))
        fun stored() = runBlocking { service.getEvents(listOf(calendar.id), start - DAY, start + DAY).firstOrNull { it.eventInfo.title == "Weekly review" } }
        service.syncUntil(calendar.id, start) { stored() != null }
        val series = stored()!!
        val form = CreateEventViewModel(RuntimeEnvironment.getApplication(), "alice@example.test", service)
        form.fetchEvent(series.eventId, series.calendarId, java.util.Date(series.startTime))
        waitFor("the event in the form") { form.eventSaved.value == true }
        form.title.value = "Weekly review, renamed"
        assertEquals(series.recurrenceRules, form.buildUpdatedEvent().recurrenceRules)
    }

    private companion object {
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}
