package to.go.ixvatra

import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendServer
import unnamed.AtlasApi
import unnamed.AtlasClient
import unnamed.AuthApi
import unnamed.DownloadApi
import unnamed.GsonProvider
import unnamed.HeaderInterceptor
import unnamed.LoginRequest
import unnamed.MailDatabaseModule
import unnamed.ResourceType
import unnamed.TrackingStatusStore
import unnamed.WorkQueue
import unnamed.WorkStore

/**
 * Read receipts: a tracked message Alice sent was opened by Carol; TrackingInfoService
 * brings the backend stand-in's tracking records into Alice's database, and AtlasClient reports the
 * receipt against her quota.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingInfoServiceTest {
    /**
     * lateinit because a fresh server is started in startBackend before each test.
     */
    private lateinit var server: BackendServer
    private val disposables = CompositeDisposable()

    @Before
    fun startBackend() {
        server = BackendServer().start()
    }

    @After
    fun stopBackend() {
        // Disposed before the server stops, so the subscriptions held by the service and the
        // client end first.
        disposables.dispose()
        server.stop()
    }

    /**
     * The RxJava2 adapter lets the API methods return Rx types that the test blocks on; the
     * default client carries no token and is used only for the login.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
        .client(client)
        .baseUrl(baseUrl)
        .build()

    @Test
    fun openedTrackedMessagesAreStoredAsReceiptsAndCountedAgainstTheQuota() {
        val email = "alice@example.test"
        // The login answer carries the session token, the mailbox's base URL and its mailId, which
        // every later step uses.
        val session = retrofit("${server.url}/m/").create(AuthApi::class.java).login(LoginRequest(email, "alice-pass-1")).blockingGet()
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(mapOf("Authorization" to session.session))).build()
        val mailbox = retrofit(session.baseUrl, client)
        val context = RuntimeEnvironment.getApplication()
        // The database file is named by mailId, one file per mailbox.
        val database = MailDatabaseModule().provideMailDatabase(context, "mail-${session.mailId}.db")
        val service = TrackingInfoService(
            MessageAPI(mailbox.create(MessageService::class.java), mailbox.create(DownloadApi::class.java)),
            database.getActivityReceiptDao(),
            TrackingStatusStore(context, email),
            WorkQueue(context, ResourceType.MailType(session.mailId), WorkStore(context, email)),
            disposables,
        )

        service.fetchAndInsertReceipts().blockingAwait()
        // single() fails on zero or several receipts, so exactly one opened tracked message is
        // expected.
        val receipt = service.getAllReceipts().blockingGet().single()
        assertEquals("Re: Quarterly report", receipt.subject)
        assertEquals(listOf("carol@example.test"), receipt.recipientTimestamps.map { it.email })

        // The message's own records, asked for by its header id, land on the same receipt.
        service.fetchAllTrackInfo(receipt.threadId, receipt.messageHeaderIdPrefix, receipt.messageId).blockingAwait()
        // One trackId means the fetched records merged into the existing receipt instead of adding
        // a second one.
        assertEquals(listOf(receipt.trackId), service.getActivityReceiptsByMessageId(receipt.messageId).blockingGet().map { it.trackId })

        val atlas = AtlasClient(mailbox.create(AtlasApi::class.java), context, email, disposables)
        // Polls every 20 ms for at most 5 s; if the deadline passes, the assertions below fail
        // instead of the test hanging.
        val deadline = System.currentTimeMillis() + 5_000
        while (atlas.getLastReadTimestamp().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, atlas.getUsedReadReceiptCount())
        // The last-read timestamp is kept as a string, so the receipt's number is compared in its
        // string form.
        assertEquals(receipt.latestActivityTimestamp.toString(), atlas.getLastReadTimestamp())
    }
}
