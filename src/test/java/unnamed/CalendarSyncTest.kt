package unnamed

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
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import to.go.quanevio.calendar.entity.Attendee
import to.go.quanevio.calendar.entity.EventInfo
import to.go.quanevio.calendar.request.AddEventRequest

/**
 * The calendar of a signed-in account (J35, J37, J38's data path): the calendar SDK built as SdkModule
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

    @Test
    fun calendarsAndEventsSyncIntoTheDatabase() = runBlocking {
        val token = server.state.login("alice@example.test", "alice-pass-1")["session"].asString
        val context = RuntimeEnvironment.getApplication()
        val module = SdkModule()
        val authorized = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to token))).build()
        val sdk = module.createSdk(
            module.createSettings(context, "alice"),
            module.createDatabaseDriver(context, "alice"),
            module.createHttpClient("https://api.service.example/", "https://api.service.example/m/", authorized),
            module.createLogger(),
        )
        val service = module.provideClient(sdk)

        // CalendarService fetches the calendars when it is made, and syncs the year of each new one.
        val calendar = withTimeout(20_000) { service.getCalendarsFlow().first { it.isNotEmpty() } }.single()
        assertEquals("alice@example.test", calendar.creator)

        val now = System.currentTimeMillis()
        val tomorrow = startOfDay(now + DAY) + 10 * HOUR
        val year = Year.fromEpochMillis(tomorrow)
        fun titles() = runBlocking {
            service.getEvents(listOf(calendar.id), now - DAY, now + 3 * DAY)
                .filter { it.eventKind() == EventKind.NORMAL }.map { it.eventInfo.title }
        }
        // A sync that finds the same fetch already running (the one started with the calendars) skips.
        withTimeout(20_000) {
            while (titles().isEmpty()) {
                service.syncEventsForCalendar(calendar.id, year, forceRefresh = true)
                delay(100)
            }
        }
        assertEquals(listOf("Team sync"), titles())

        val request = AddEventRequest().apply {
            calendarId = calendar.id
            startTime = tomorrow
            endTime = tomorrow + HOUR
            timeZone = "UTC"
            allDay = false
            eventInfo = EventInfo(title = "Design review")
            attendees = listOf(Attendee(email = "carol@example.test"))
        }
        assertEquals(ValidationResult.Valid, request.validate())
        assertTrue(service.addEvent(request, tomorrow))
        assertTrue("Design review" in titles())
    }

    private companion object {
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}
