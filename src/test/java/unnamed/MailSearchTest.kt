package unnamed

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import java.util.concurrent.Executors

/**
 * Mail search through SearchIndexer: on the server (SearchApi against the backend stand-in, signed in
 * as a mailbox of its seed) by threads and by messages, and in the local index of the mailbox's
 * database, where messages the app synced are found by their words.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MailSearchTest {
    private val context: Context = RuntimeEnvironment.getApplication()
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

    /** Room refuses queries on the main thread. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun searchApi(email: String, password: String): SearchApi {
        val bllApi = MailApiModule().bllApi(HttpClients.interceptedClient).create(BllApi::class.java)
        val cluster = bllApi.fetchClusterConfig(email).blockingFirst()
        val auth = RetrofitFactory.createRetrofit("${cluster.getApiBaseUrl()}/m/").create(AuthApi::class.java)
        val session = auth.login(LoginRequest(email, password)).blockingGet()
        val client = HttpClients.interceptedClient.newBuilder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to session.session))).build()
        return RetrofitFactory.createRetrofit(session.baseUrl, client).create(SearchApi::class.java)
    }

    @Test
    fun searchFindsTheMailboxsThreadsAndMessagesOnTheServerAndInTheLocalIndex() {
        val database = MailDatabaseModule().provideMailDatabase(context, "search-1.db")
        val indexer = SearchIndexer(searchApi("alice@example.test", "alice-pass-1"), database.getSearchDao())

        // "report" is in the quarterly report thread (Carol's mail and Alice's answer) and nowhere else.
        val threads = indexer.observeSearch("REPORT", "thread").blockingFirst().threads!!
        assertEquals(listOf("Quarterly report"), threads.map { it.subject })
        assertEquals(2, threads.single().uniqueMessageCount)
        val messages = indexer.observeSearch("report", "message").blockingFirst().messages!!
        assertEquals(setOf("Quarterly report", "Re: Quarterly report"), messages.map { it.subject }.toSet())
        assertEquals(emptyList<Message>(), indexer.observeSearch("report lunch", "message").blockingFirst().messages)

        // Synced messages go into the local index; drafts don't.
        val draft = messages.first().copy(messageId = "draft-1", subject = "Report draft", isDraft = true)
        indexer.indexMessages(messages + draft).blockingFirst()
        assertEquals(messages.map { it.messageId }.toSet(), offMain { indexer.searchMessageIds("report").blockingGet() }.toSet())
        assertEquals(listOf(threads.single().id), offMain { indexer.searchThreadIds("quarterly").blockingGet() })
        assertEquals(emptyList<String>(), offMain { indexer.searchMessageIds("friday").blockingGet() })
    }
}
