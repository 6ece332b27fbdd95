package unnamed

import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendServer
import to.go.app.utils.network.FMErrorType


/**
 * Labels on messages: LabelService creates, renames and deletes a mailbox's labels on the
 * backend stand-in through LabelApi and keeps the mailbox's database in step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LabelServiceTest {
    private lateinit var server: BackendServer
    /**
     * SupervisorJob keeps one failing child from cancelling the rest of the service's work; the
     * scope is cancelled in stopBackend before the server stops.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun startBackend() {
        server = BackendServer().start()
    }

    @After
    fun stopBackend() {
        scope.cancel()
        server.stop()
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
        .client(client)
        .baseUrl(baseUrl)
        .build()

    /**
     * The login must come first: its token, base URL and mailId feed the client, the API and the
     * database file name.
     */
    private fun labelService(email: String, password: String): LabelService {
        val session = retrofit("${server.url}/m/").create(AuthApi::class.java).login(LoginRequest(email, password)).blockingGet()
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to session.session))).build()
        val context = RuntimeEnvironment.getApplication()
        val database = MailDatabaseModule().provideMailDatabase(context, "mail-${session.mailId}.db")
        return LabelService(
            database.getLabelDao(),
            retrofit(session.baseUrl, client).create(LabelApi::class.java),
            scope,
            LabelFetchPreferences(email, context),
            CompositeDisposable(),
            WorkQueue(context, ResourceType.MailType(session.mailId), WorkStore(context, email)),
        )
    }

    /**
     * The flow can emit before a write lands, so first(until) waits for the first matching list;
     * after 5 s withTimeout throws instead of hanging.
     */
    private fun LabelService.storedLabels(until: (List<Label>) -> Boolean): List<Label> =
        runBlocking { withTimeout(5_000) { activeLabels.first(until) } }

    @Test
    fun labelsAreCreatedRenamedAndDeletedOnTheBackendAndInTheDatabase() {
        val service = labelService("alice@example.test", "alice-pass-1")
        runBlocking { service.fetchLabelsFromApi() }
        assertEquals(listOf("Family", "Work"), service.storedLabels { it.size == 2 }.map { it.name })

        // createLabel returns the new label's id, which the later steps use to find, rename and
        // delete it.
        val id = runBlocking { service.createLabel("Travel", "#fec942") }
        val created = service.storedLabels { labels -> labels.any { it.id == id } }.single { it.id == id }
        assertEquals("Travel" to "#fec942", created.name to created.props.color)

        // "work" differs from the seeded "Work" only in case and must still be rejected; fail
        // throws an AssertionError, which the HttpException catch does not swallow.
        try {
            runBlocking { service.createLabel("work", "#000000") }
            fail("a second label named work was created")
        } catch (e: HttpException) {
            // parseFMError reads the error type from the HTTP error; a null result fails the
            // comparison.
            assertEquals(FMErrorType.LabelAlreadyExists, parseFMError(e)?.errorType)
        }

        runBlocking { service.updateLabel(id, "Trips", "#85d4dc") }
        // Waits for "Trips" to appear, then checks that "Travel" is gone, so the rename replaced
        // the label instead of adding one.
        assertTrue(service.storedLabels { labels -> labels.any { it.name == "Trips" } }.none { it.name == "Travel" })
        runBlocking { service.deleteLabel(id) }
        assertEquals(listOf("Family", "Work"), service.storedLabels { it.size == 2 }.map { it.name })
        // Both the database and the backend are back to the two seeded labels.
        assertEquals(listOf("Family", "Work"), server.state.labelNames("alice@example.test"))
    }
}
